/*
 * Tests the withdrawal and recharge detail screen, which is opened with an int extra "type": 0
 * gives withdrawals and 1 gives recharges in these tests. Rows are read with
 * MyBillActivityTest.row, and more pages are fetched with its drag and pull gestures. dialogText
 * reads the latest alert's message, and the private page_num field is read by reflection to check
 * paging.
 */
package com.vellalor.knight.bills;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.RechargeDetActivity;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.vellalor.knight.bills.MyBillActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeDetActivityTest {

    private RechargeDetActivity open(int type, String knightId) {
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "knight_id", knightId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeDetActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RechargeDetActivity.class, intent).setup().get();
    }

    private static String dialogText() {
        // Assumes a dialog has been shown since the last reset.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void withdrawalsShowStatusReasonAndNextPage() throws Exception {
        TestSupport.server();
        RechargeDetActivity activity = open(0, "7");
        ListView list = activity.findViewById(R.id.rechargedet_list);
        TestSupport.waitFor(() -> list.getCount() == 10);
        // Each row shows the amount, the time and the status; the first three rows cover three
        // different statuses.
        assertEquals("-100元|2019-03-28 16:20|审核中", row(list, 0));
        assertEquals("-120元|2019-03-27 16:21|已通过", row(list, 1));
        assertEquals("-140元|2019-03-26 16:22|已驳回", row(list, 2));

        // Tapping the rejected row shows its rejection reason in a dialog.
        list.getChildAt(2).performClick();
        assertEquals("银行卡信息有误", dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Row 5 follows the same three-status cycle as rows 2 and 11; it has no stored reason, so
        // a fixed fallback text is shown.
        list.getChildAt(5).performClick();
        assertEquals("未填写原因", dialogText());
        ShadowAlertDialog.reset();
        // Row 5's view is rebound to row 0, which is still under review, and then tapped. No
        // dialog appears, so the click handler follows the row now bound rather than the old one.
        list.getAdapter().getView(0, list.getChildAt(5), list).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MyBillActivityTest.drag(list);
        TestSupport.waitFor(() -> list.getCount() == 12);
        assertEquals("-320元|2019-03-17 16:31|已驳回", row(list, 11));
        // page_num reads 1 after the second page arrives.
        TestSupport.waitFor(() -> (int) ReflectionHelpers.getField(activity, "page_num") == 1);
    }

    @Test
    public void fewRowsShownAskForNoFurtherPage() throws Exception {
        TestSupport.server();
        RechargeDetActivity activity = open(0, "8");
        ListView list = activity.findViewById(R.id.rechargedet_list);
        // Knight 8 has a single withdrawal, which fills less than a page.
        TestSupport.waitFor(() -> list.getCount() == 1);
        TestSupport.settle(1000);
        // After a second of running the looper, page_num is still 0, so no further page was
        // requested.
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "page_num"));
    }

    @Test
    public void rechargesLoadMoreTabsAndRefresh() throws Exception {
        Store store = TestSupport.server();
        RechargeDetActivity activity = open(1, "7");
        ListView list = activity.findViewById(R.id.rechargedet_list);
        TestSupport.waitFor(() -> list.getCount() == 10);
        assertEquals("+50元|2019-04-25 10:05|已完成", row(list, 0));
        MyBillActivityTest.drag(list);
        TestSupport.waitFor(() -> list.getCount() == 12);
        assertEquals("+160元|2019-04-14 10:16|已完成", row(list, 11));

        // Switching tabs reloads from the other list's first page, dropping the extra rows loaded
        // before.
        activity.findViewById(R.id.rechargedet_withdrawal).performClick();
        TestSupport.waitFor(() -> list.getCount() == 10 && row(list, 0).equals("-100元|2019-03-28 16:20|审核中"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rechargedet_withdrawalline).getVisibility());
        activity.findViewById(R.id.rechargedet_recharge).performClick();
        TestSupport.waitFor(() -> list.getCount() == 10 && row(list, 0).equals("+50元|2019-04-25 10:05|已完成"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rechargedet_withdrawalline).getVisibility());

        // Changes the first stored recharge amount in place; only a pull-to-refresh that fetches
        // again can show it.
        store.table("bill_recharges").getJSONObject(0).put("recharge", "55");
        MyBillActivityTest.pull(activity.findViewById(R.id.rechargedet_refresh));
        TestSupport.waitFor(() -> list.getCount() == 10 && row(list, 0).startsWith("+55元"));
    }
}
