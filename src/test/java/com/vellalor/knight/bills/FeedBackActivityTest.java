/*
 * Checks the feedback screen against the stub server. Each test saves a knight id before building
 * the activity, types into the text box, taps send, and then reads the dialog, the toast, or the
 * feedbacks table. dialogText returns the latest alert's message only while it is showing, so
 * waiting on it ends once the dialog is up.
 */
package com.vellalor.knight.bills;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.FeedBackActivity;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * The knight id is saved before the activity is built, so the screen has it from the start.
     */
    private FeedBackActivity open(String knightId) {
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "knight_id", knightId);
        return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no dialog or the latest one has been dismissed.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void sentTextIsStoredThenThanksClosesScreen() throws Exception {
        Store store = TestSupport.server();
        FeedBackActivity activity = open("7");
        EditText edit = activity.findViewById(R.id.edit_feedback);
        TextView counter = activity.findViewById(R.id.feedback_textnum);
        // The counter counts raw characters, spaces included: two spaces, four characters and two
        // spaces make 8.
        edit.setText("  派单太慢  ");
        assertEquals("8/100", counter.getText().toString());

        activity.findViewById(R.id.feedback_yes).performClick();
        TestSupport.waitFor(() -> "反馈已提交,谢谢！".equals(dialogText()));
        // The stored content has the surrounding spaces removed, and the row is tagged with the
        // saved knight id.
        assertEquals("派单太慢", store.table("feedbacks").getJSONObject(0).getString("content"));
        assertEquals("7", store.table("feedbacks").getJSONObject(0).getString("knight_id"));
        // Confirming the thanks dialog is what finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void counterIsCappedAndBlankTextIsRefusedLocally() throws Exception {
        Store store = TestSupport.server();
        FeedBackActivity activity = open("7");
        EditText edit = activity.findViewById(R.id.edit_feedback);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longText.append('字');
        }
        edit.setText(longText);
        // 120 characters typed, 100 kept: the box caps the length, and the counter shows the cap.
        assertEquals(100, edit.getText().length());
        assertEquals("100/100", ((TextView) activity.findViewById(R.id.feedback_textnum)).getText().toString());

        // Whitespace-only text is refused on the device with a dialog, before any request.
        edit.setText("   ");
        activity.findViewById(R.id.feedback_yes).performClick();
        assertEquals("内容不能为空!", dialogText());
        // A short real wait gives a request, had one been sent, time to reach the store before the
        // check that it is still empty.
        Thread.sleep(300);
        assertTrue(store.table("feedbacks").isEmpty());
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        Store store = TestSupport.server();
        // Knight id 99 is refused by the stub data; the server's error text appears as a toast and
        // nothing is stored.
        FeedBackActivity activity = open("99");
        ((EditText) activity.findViewById(R.id.edit_feedback)).setText("你好");
        activity.findViewById(R.id.feedback_yes).performClick();
        TestSupport.waitFor(() -> "骑士不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.table("feedbacks").isEmpty());
    }
}
