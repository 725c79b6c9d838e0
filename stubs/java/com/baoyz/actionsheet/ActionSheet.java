/*
 * Stand-in for the ActionSheet library (com.baoyz.actionsheet), which no registry serves: a
 * dialog at the bottom of the screen with one button per option and a cancel button.
 */
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

/**
 * Builds the sheet as a plain Dialog pinned to the bottom of the screen, with one button per other
 * title and then the cancel button; the listener's onDismiss gets isCancel false only after an
 * other-button click.
 */
public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private final Dialog dialog;
    private boolean isCancel = true;

    private ActionSheet(final Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builder.otherButtonTitles.length; i++) {
            final int index = i;
            layout.addView(button(builder.context, builder.otherButtonTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCancel = false;
                    dialog.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            }));
        }
        layout.addView(button(builder.context, builder.cancelButtonTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (builder.listener != null) {
                    builder.listener.onDismiss(ActionSheet.this, isCancel);
                }
            }
        });
    }

    private static Button button(Context context, String title, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(title);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * The fragment manager is ignored in this stub, unlike the library, where the sheet is a
     * Fragment shown through that manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelButtonTitle;
        private String[] otherButtonTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet(this);
            actionSheet.dialog.show();
            return actionSheet;
        }
    }
}
