/*
 * Robolectric tests of the Q&A tab on the lesson screen, for a learner and for a coach. They cover
 * the filter switch, the per-row actions, asking and editing a question, replying and editing that
 * reply, the thread screen, the comment setting and voice answers. Screens the fragment starts are
 * taken from the lesson screen's started intents with next() and built with Robolectric. For
 * screens opened for a result, returnResult hands the finished screen's result back to the
 * fragment. Server state is read from the "questions" array of the backend data, and the Q&A list
 * is refreshed after each change.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.AddAnswerActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.AskQuestionActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.ChatDetailsActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments.QnAFragment;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QnATest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by openQnA and read by next() and the snackbar wait, so openQnA has to run first in each
     * test.
     */
    private CourseLessonActivity lessons;

    /** Signs in and opens the Q&A tab of the Foundations course. */
    private QnAFragment openQnA(String email, String password) {
        // Signs in with the given credentials, opens the "Getting started" topic, then switches to
        // the Q&A tab and waits until the fragment is in the frame and done refreshing.
        lessons = CourseScreens.openTopic(Screens.signIn(email, password), "Getting started");
        lessons.findViewById(R.id.rl_qna).performClick();
        waitFor(() -> lessons.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof QnAFragment);
        QnAFragment qna = (QnAFragment) lessons.getSupportFragmentManager().findFragmentById(R.id.frame);
        waitFor(() -> loaded(qna));
        return qna;
    }

    private static boolean loaded(QnAFragment qna) {
        // The list counts as loaded once the swipe-refresh spinner is off.
        return !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) qna.getView().findViewById(R.id.refresh)).isRefreshing();
    }

    /** Signs in as the coach, allowed to record, and shows all the questions. */
    private QnAFragment openAllAsCoach() {
        // Record and storage permissions are granted before the fragment is created, so the voice
        // tests can record without a permission prompt.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QnAFragment qna = openQnA("coach@tellevan.example", "secret2");
        showAll(qna, true);
        return qna;
    }

    private static RecyclerView questions(QnAFragment qna) {
        return qna.getView().findViewById(R.id.recycler_qna);
    }

    private static View question(QnAFragment qna, String text) {
        return Screens.rowWithText(questions(qna), R.id.tv_question, text);
    }

    private static RecyclerView answers(QnAFragment qna, String question) {
        // Asserts the answers list is visible, so callers must open the row's dropdown first.
        RecyclerView answers = question(qna, question).findViewById(R.id.recycler_answers);
        assertEquals(View.VISIBLE, answers.getVisibility());
        return answers;
    }

    /** The device's recorder writes the clip to the file the screen named. */
    private static void recordClip(Object screen) throws ReflectiveOperationException, IOException {
        // Reads the private "filename" field of the fragment or chat screen and writes four bytes
        // there, so the file it sends exists and is not empty. getDeclaredField only looks at the
        // object's own class, not its superclasses.
        Field filename = screen.getClass().getDeclaredField("filename");
        filename.setAccessible(true);
        try (FileOutputStream clip = new FileOutputStream((String) filename.get(screen))) {
            clip.write(new byte[]{1, 2, 3, 4});
        }
    }

    /**
     * setChecked reaches the switch's listener only when the state changes, so setting the same
     * value twice refilters once.
     */
    private static void showAll(QnAFragment qna, boolean all) {
        ((CompoundButton) qna.getView().findViewById(R.id.sw_questions)).setChecked(all);
    }

    private JsonObject serverQuestion(String id) {
        // A linear scan of the server's questions. It returns null when no question has that id,
        // which the deletion test waits for.
        for (JsonElement question : backend.backend.data.getAsJsonArray("questions")) {
            if (question.getAsJsonObject().get("course_questions_id").getAsString().equals(id)) {
                return question.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject serverQuestionWithText(String text) {
        for (JsonElement question : backend.backend.data.getAsJsonArray("questions")) {
            if (question.getAsJsonObject().get("question").getAsString().equals(text)) {
                return question.getAsJsonObject();
            }
        }
        return null;
    }

    private Intent next() {
        // Waits with peek, which does not consume the intent, and then takes it with get.
        waitFor(() -> shadowOf(lessons).peekNextStartedActivity() != null);
        return shadowOf(lessons).getNextStartedActivity();
    }

    /** Finishes a screen opened for a result and hands the result back as the system does. */
    private static void returnResult(Activity from, Intent request, QnAFragment qna) {
        // Delivers the finished screen's result code and data to the fragment with request code
        // 101, the way the system would when that screen finishes.
        qna.onActivityResult(101, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void theSwitchFiltersUsersToTheirOwnAndAdminsToTheUnanswered() {
        // The learner sees only their own question until the switch shows all 2. The coach first
        // sees 1, the question "Do you have a script for cold calls?", and 2 once the switch is
        // on.
        QnAFragment learner = openQnA("learner@tellevan.example", "secret1");
        assertEquals(1, questions(learner).getAdapter().getItemCount());
        // The row's arrow opens its dropdown, which shows the answer.
        question(learner, "How long should the first call last?").findViewById(R.id.iv_arrow).performClick();
        assertEquals("Keep it under fifteen minutes.", ((TextView) Screens.row(answers(learner, "How long should the first call last?"), 0).findViewById(R.id.tv_answer)).getText().toString());
        showAll(learner, true);
        assertEquals(2, questions(learner).getAdapter().getItemCount());

        // The login flag is cleared so the second sign-in goes through the login path again as the
        // coach.
        Utility.getInstance().removePreference(context(), "IsLoggedIn");
        QnAFragment coach = openQnA("coach@tellevan.example", "secret2");
        assertEquals(1, questions(coach).getAdapter().getItemCount());
        question(coach, "Do you have a script for cold calls?");
        showAll(coach, true);
        assertEquals(2, questions(coach).getAdapter().getItemCount());
    }

    @Test
    public void aUserMayMarkReadAndDeleteOnlyTheirOwnQuestion() {
        QnAFragment qna = openQnA("learner@tellevan.example", "secret1");
        showAll(qna, true);
        View others = question(qna, "Do you have a script for cold calls?");
        // On another user's question, both the trash and the edit wrappers are hidden.
        assertEquals(View.GONE, others.findViewById(R.id.ll_left_wrapper_trash).getVisibility());
        assertEquals(View.GONE, others.findViewById(R.id.ll_right_wrapper_edit).getVisibility());

        View own = question(qna, "How long should the first call last?");
        // The first answer is the coach's, so the user can't edit.
        assertEquals(View.GONE, own.findViewById(R.id.ll_right_wrapper_edit).getVisibility());
        // Mark-read adds the user ID 101 to question 501's readBy list on the server.
        own.findViewById(R.id.ll_left_wrapper_mark_read).performClick();
        waitFor(() -> serverQuestion("501").getAsJsonArray("readBy").toString().contains("101"));

        question(qna, "Do you have a script for cold calls?").findViewById(R.id.iv_arrow).performClick();
        question(qna, "How long should the first call last?").findViewById(R.id.ll_left_wrapper_trash).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn_option_one confirms the delete. The question then disappears from the server and the
        // list drops to 1 row.
        confirm.findViewById(R.id.btn_option_one).performClick();
        waitFor(() -> serverQuestion("501") == null);
        waitFor(() -> questions(qna).getAdapter().getItemCount() == 1);
        // The dropdown opened before the list got shorter still toggles.
        question(qna, "Do you have a script for cold calls?").findViewById(R.id.iv_arrow).performClick();
    }

    @Test
    public void askAQuestionThenEditIt() {
        QnAFragment qna = openQnA("learner@tellevan.example", "secret1");
        qna.getView().findViewById(R.id.btn_ask).performClick();
        Intent askIntent = next();
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, askIntent).setup().get();
        // Submitting with no text shows enter_question_msg in a snackbar and sends nothing.
        ask.findViewById(R.id.lbl_submit).performClick();
        assertEquals(context().getString(R.string.enter_question_msg), Screens.snackbar(ask));

        type(ask, R.id.et_details, "Should I call back the same day?");
        ask.findViewById(R.id.lbl_submit).performClick();
        // An accepted question shows the moderation alert, and its positive button finishes the
        // screen. Once the result comes back, the list holds the new question as a second row.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context().getString(R.string.question_under_moderation), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(ask::isFinishing);
        returnResult(ask, askIntent, qna);
        waitFor(() -> questions(qna).getAdapter().getItemCount() == 2);

        // A user's own question with no answer yet can be edited.
        question(qna, "Should I call back the same day?").findViewById(R.id.ll_right_wrapper_edit).performClick();
        Intent editIntent = next();
        AskQuestionActivity edit = Robolectric.buildActivity(AskQuestionActivity.class, editIntent).setup().get();
        assertEquals("Should I call back the same day?", ((EditText) edit.findViewById(R.id.et_details)).getText().toString());
        type(edit, R.id.et_details, "Should I call back the next day?");
        edit.findViewById(R.id.lbl_submit).performClick();
        waitFor(() -> serverQuestionWithText("Should I call back the next day?") != null);
    }

    @Test
    public void replyThenEditTheLastTextAnswer() {
        QnAFragment qna = openQnA("learner@tellevan.example", "secret1");
        String call = "How long should the first call last?";
        question(qna, call).findViewById(R.id.ll_right_wrapper_reply).performClick();
        Intent replyIntent = next();
        AddAnswerActivity reply = Robolectric.buildActivity(AddAnswerActivity.class, replyIntent).setup().get();
        // Sending with no text shows type_answer in a snackbar.
        reply.findViewById(R.id.lbl_send).performClick();
        assertEquals(context().getString(R.string.type_answer), Screens.snackbar(reply));
        type(reply, R.id.et_answer, "Thanks, and in a new market?");
        reply.findViewById(R.id.lbl_send).performClick();
        // The reply becomes the second answer of question 501 and triggers the comment moderation
        // alert.
        waitFor(() -> serverQuestion("501").getAsJsonArray("answers").size() == 2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context().getString(R.string.comment_under_moderation), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(reply::isFinishing);
        returnResult(reply, replyIntent, qna);

        // The reply is now the last answer: the dropdown shows it and edit opens it.
        waitFor(() -> question(qna, call).findViewById(R.id.ll_right_wrapper_edit).getVisibility() == View.VISIBLE);
        question(qna, call).findViewById(R.id.iv_arrow).performClick();
        assertEquals("Thanks, and in a new market?", ((TextView) Screens.row(answers(qna, call), 0).findViewById(R.id.tv_answer)).getText().toString());
        question(qna, call).findViewById(R.id.ll_right_wrapper_edit).performClick();
        Intent editIntent = next();
        // Edit on a row whose last answer is the user's own opens AddAnswerActivity with
        // editLastAnswer set and the old text filled in.
        assertTrue(editIntent.getBooleanExtra("editLastAnswer", false));
        AddAnswerActivity edit = Robolectric.buildActivity(AddAnswerActivity.class, editIntent).setup().get();
        assertEquals("Thanks, and in a new market?", ((EditText) edit.findViewById(R.id.et_answer)).getText().toString());
        type(edit, R.id.et_answer, "Thanks, and in a new market, please?");
        edit.findViewById(R.id.lbl_send).performClick();
        waitFor(() -> serverQuestion("501").getAsJsonArray("answers").get(1).getAsJsonObject().get("answer").getAsString().endsWith("please?"));
    }

    @Test
    public void theThreadShowsTheAnswersAndSendsATextAnswer() {
        QnAFragment qna = openQnA("learner@tellevan.example", "secret1");
        question(qna, "How long should the first call last?").findViewById(R.id.rl_main).performClick();
        // The thread screen lists the answers, and the learner sees no recorder button.
        ChatDetailsActivity chat = Robolectric.buildActivity(ChatDetailsActivity.class, next()).setup().get();
        RecyclerView answers = chat.findViewById(R.id.recycler_Chat);
        waitFor(() -> answers.getAdapter().getItemCount() == 1);
        assertEquals("Keep it under fifteen minutes.", ((TextView) Screens.row(answers, 0).findViewById(R.id.tv_answer)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.iv_recorder).getVisibility());

        type(chat, R.id.et_question, "Thanks!");
        chat.findViewById(R.id.iv_send).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> answers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theComposerShowsOnlyWhenCommentsAreAllowed() {
        // With allow_comments_to_question_answer set to "0", both the row's reply wrapper and the
        // thread's composer are hidden.
        backend.backend.data.getAsJsonObject("uiSettings").getAsJsonObject("app_general_settings").addProperty("allow_comments_to_question_answer", "0");
        QnAFragment qna = openQnA("learner@tellevan.example", "secret1");
        assertEquals(View.GONE, question(qna, "How long should the first call last?").findViewById(R.id.ll_right_wrapper_reply).getVisibility());
        question(qna, "How long should the first call last?").findViewById(R.id.rl_main).performClick();
        ChatDetailsActivity chat = Robolectric.buildActivity(ChatDetailsActivity.class, next()).setup().get();
        assertEquals(View.GONE, chat.findViewById(R.id.rl_add_questions).getVisibility());
    }

    @Test
    public void theCoachAnswersByVoiceFromTheDropdown() throws Exception {
        QnAFragment qna = openAllAsCoach();
        String script = "Do you have a script for cold calls?";
        // In the coach's view, the opened dropdown shows the admin response options. Add audio
        // starts a recording into the fragment's file, and send posts it as the question's first
        // answer with type "1".
        question(qna, script).findViewById(R.id.iv_arrow).performClick();
        View row = question(qna, script);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_admin_response_options).getVisibility());
        row.findViewById(R.id.ll_add_audio).performClick();
        recordClip(qna);
        qna.getView().findViewById(R.id.iv_send).performClick();
        waitFor(() -> serverQuestion("502").getAsJsonArray("answers").size() == 1);
        assertEquals("1", serverQuestion("502").getAsJsonArray("answers").get(0).getAsJsonObject().get("type").getAsString());

        // The list reloads, and the row's dropdown shows the voice answer.
        waitFor(() -> Screens.snackbar(lessons) != null && loaded(qna));
        question(qna, script).findViewById(R.id.iv_arrow).performClick();
        assertEquals(View.VISIBLE, Screens.row(answers(qna, script), 0).findViewById(R.id.ll_audio_response).getVisibility());
    }

    @Test
    public void theCoachRecordsAVoiceAnswerPlaysItAndDeletesIt() throws Exception {
        QnAFragment qna = openAllAsCoach();
        question(qna, "How long should the first call last?").findViewById(R.id.rl_main).performClick();
        ChatDetailsActivity chat = Robolectric.buildActivity(ChatDetailsActivity.class, next()).setup().get();
        RecyclerView answers = chat.findViewById(R.id.recycler_Chat);
        waitFor(() -> answers.getAdapter().getItemCount() == 1);

        // The recorder writes into the chat screen's own file. Sending adds it as question 501's
        // second answer, with type "1".
        chat.findViewById(R.id.iv_recorder).performClick();
        recordClip(chat);
        chat.findViewById(R.id.iv_send_audio).performClick();
        waitFor(() -> serverQuestion("501").getAsJsonArray("answers").size() == 2);
        JsonObject voice = serverQuestion("501").getAsJsonArray("answers").get(1).getAsJsonObject();
        assertEquals("1", voice.get("type").getAsString());

        waitFor(() -> answers.getAdapter().getItemCount() == 2);
        // Robolectric's media player needs media info registered for a data source before it can
        // play it. Here the voice answer's URL is given 2000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.get("answer").getAsString()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Screens.row(answers, 1).findViewById(R.id.ll_question_audio).performClick();
        waitFor(() -> true);
        // Tapping the audio answer starts playback, which swaps the play/pause icon to ic_stop.
        assertEquals(R.drawable.ic_stop, shadowOf(((android.widget.ImageView) Screens.row(answers, 1).findViewById(R.id.iv_question_play_pause)).getDrawable()).getCreatedFromResId());

        // The first answer can't be deleted; the coach's voice answer can.
        assertEquals(View.GONE, Screens.row(answers, 0).findViewById(R.id.ll_left_wrapper_trash).getVisibility());
        // Trash on the voice answer, confirmed with btn_option_one, removes it from the server and
        // from the thread list.
        Screens.row(answers, 1).findViewById(R.id.ll_left_wrapper_trash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_option_one).performClick();
        waitFor(() -> serverQuestion("501").getAsJsonArray("answers").size() == 1);
        waitFor(() -> answers.getAdapter().getItemCount() == 1);
    }
}
