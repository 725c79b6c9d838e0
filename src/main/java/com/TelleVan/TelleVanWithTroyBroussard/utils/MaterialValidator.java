/*
 * Shows an error on a TextInputLayout through a fluent chain: context creates a Validator,
 * errorMsg and editText store values, and the call to textInputLayout ends the chain and applies
 * the error at once. Applying it attaches a text watcher to the field, turns on the layout's error
 * state, moves focus to the field and shows the message. The watcher clears the error once the
 * field holds at least one character. editText must be set before textInputLayout is called,
 * because that call uses whatever values the Validator holds at that moment.
 */
package com.TelleVan.TelleVanWithTroyBroussard.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class MaterialValidator {

    private static final String TAG = MaterialValidator.class.getSimpleName();

    public static Validator context(Context context) {
        return new Validator(context);
    }

    private static final class AddListenerOnTextChange implements TextWatcher {

        private EditText mEditTextView = null;
        private TextInputLayout layout = null;
        private Context mContext = null;

        private AddListenerOnTextChange(Context context, EditText editTextView, TextInputLayout textInputLayout) {
            mContext = context;
            mEditTextView = editTextView;
            layout = textInputLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clears the error only when text is present; deleting the text again does not bring
            // the error back.
            if (mEditTextView.getText().length() > 0) {
                mEditTextView.setError(null);
                layout.setErrorEnabled(false);
            }
        }
    }

    private static final class setErrorMessage {

        TextInputLayout textInputLayout = null;
        EditText editText = null;
        String errorMsg = null;

        private setErrorMessage(Context context, TextInputLayout textInputLayout, EditText editText, String errorMsg) {
            this.textInputLayout = textInputLayout;
            this.editText = editText;
            this.errorMsg = errorMsg;
            // A NullPointerException, for example when editText was never set, is logged and the
            // error is not shown.
            try {
                this.editText.addTextChangedListener(new AddListenerOnTextChange(context, this.editText, this.textInputLayout));
                this.textInputLayout.setErrorEnabled(true);
                this.editText.requestFocus();
                this.textInputLayout.setError(errorMsg);
            } catch (NullPointerException e) {
                Log.e(TAG, "error: " + e.toString());
            }
        }
    }

    public static final class Validator {

        private Context mContext = null;
        private TextInputLayout textInputLayout = null;
        private EditText editText = null;
        /**
         * Used as the shown message when errorMsg is not called before textInputLayout.
         */
        private String errorMsg = "Error message is not set";

        private Validator(Context context) {
            mContext = context;
        }


        public Validator errorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Validator editText(EditText editText) {
            this.editText = editText;
            return this;
        }

        /**
         * Ends the chain: it returns a setErrorMessage whose constructor has already applied the
         * error.
         */
        public setErrorMessage textInputLayout(TextInputLayout textInputLayout) {
            this.textInputLayout = textInputLayout;
            return new setErrorMessage(mContext, this.textInputLayout, this.editText, this.errorMsg);
        }
    }
}
