/*
 * Walks delivery orders through their screens against the stub server and provides helpers that
 * the fill-in test imports. click idles the main looper after each click so posted work runs; open
 * saves knight 7 as current, builds the screen and waits until a chosen view has text, the sign
 * that the order has loaded. next clicks a button, checks which screen was started and that the
 * current one is finishing, then opens the new screen with the same intent. order reads the status
 * plus any named fields from the store as a pipe-joined string, so each step can be checked on the
 * server side.
 */
package com.vellalor.knight.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.ComfirmGoodsActivity;
import com.vellalor.knight.activity.DoOrdersActivity;
import com.vellalor.knight.activity.GotoOrdersActivity;
import com.vellalor.knight.activity.MainActivity;
import com.vellalor.knight.activity.SubmitOrderActivity;
import com.vellalor.knight.activity.UpPhotoActivity;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderStepsTest {

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the latest dialog's edit view when value is non-null, then presses the positive
     * button; passing null just confirms a dialog that asks for no input.
     */
    static void answer(String value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (value != null) {
            ((EditText) shadowOf(dialog).getView()).setText(value);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setClass changes and returns the intent it is given, so a started intent is reused with its
     * component set to this screen.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent, int filledId) throws Exception {
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "knight_id", "7");
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestSupport.waitFor(() -> !text(activity, filledId).isEmpty());
        return activity;
    }

    /**
     * The chosen view's text is what shows the new screen has finished loading, so callers pick a
     * field the order fills.
     */
    static <T extends Activity> T next(Activity from, int buttonId, Class<T> screen, int filledId) throws Exception {
        click(from, buttonId);
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return open(screen, intent, filledId);
    }

    /**
     * The store row is fetched anew on every call; status always comes first, then the named
     * fields in the order given.
     */
    static String order(Store store, String id, String... fields) {
        JSONObject order = store.find("orders", "id", id);
        StringBuilder b = new StringBuilder(order.getString("status"));
        for (String field : fields) {
            b.append('|').append(order.getString(field));
        }
        return b.toString();
    }

    @Test
    public void orderThroughEveryStep() throws Exception {
        Store store = TestSupport.server();
        // Order 101 starts at status 2 and is entered in the share map, which the final online
        // payment must leave empty.
        store.find("orders", "id", "101").put("status", "2");
        Constants.IS_SHARE_ORDER_MAP.put("101", "0");
        GotoOrdersActivity gotoOrders = open(GotoOrdersActivity.class,
                new Intent().putExtra("order_id", "101"), R.id.goto_start);
        assertEquals("帮我送|北京市东城区王府井大街1号|13900000001|小计：￥12.00",
                text(gotoOrders, R.id.goto_type) + "|" + text(gotoOrders, R.id.goto_start) + "|"
                        + text(gotoOrders, R.id.goto_cusphone) + "|" + text(gotoOrders, R.id.tv_bottom_line));
        MapView map = gotoOrders.findViewById(R.id.goto_map);
        // The map opens centred on the order's start point.
        assertEquals(new LatLng(39.9147, 116.4103), map.getMap().getCameraPosition().target);
        Location fix = new Location("gps");
        fix.setLatitude(39.95);
        fix.setLongitude(116.35);
        // The locate button recentres on Constants.location, which is set only for this click and
        // reset to null afterwards.
        Constants.location = new AMapLocation(fix);
        click(gotoOrders, R.id.goto_dingwei);
        Constants.location = null;
        assertEquals(new LatLng(39.95, 116.35), map.getMap().getCameraPosition().target);
        click(gotoOrders, R.id.goto_cusphone);
        Intent dial = shadowOf(gotoOrders).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000001", dial.getAction() + " " + dial.getData());

        ComfirmGoodsActivity comfirm = next(gotoOrders, R.id.goto_ok, ComfirmGoodsActivity.class, R.id.subord_subtotal);
        // Going on to pickup sets arrived to 1 while the status stays at 2.
        assertEquals("2|1", order(store, "101", "arrived"));
        click(comfirm, R.id.subord_weightll);
        answer("4.5");
        // A weight of 4.5 adds a weight charge of 6.00 to the 12.00 subtotal, giving 18.00; a
        // remote charge of 5 then brings it to 23.00.
        assertEquals("6.00|18.00", text(comfirm, R.id.subord_weicharge) + "|" + text(comfirm, R.id.subord_subtotal));
        click(comfirm, R.id.ll_remote_price);
        answer("5");
        assertEquals("23.00", text(comfirm, R.id.subord_subtotal));

        DoOrdersActivity doOrders = next(comfirm, R.id.subord_money, DoOrdersActivity.class, R.id.doorders_end);
        // Choosing cash moves the order to status 6 and stores every charge, and the delivering
        // screen states the 23.00 to collect.
        assertEquals("6|cash|4.5|6.00|5.00|23.00", order(store, "101", "pay_type", "good_weight", "weight_charge", "remote_charge", "subtotal"));
        assertEquals("现金支付，向收货人收取￥23.00", text(doOrders, R.id.tv_mark_line));

        SubmitOrderActivity submit = next(doOrders, R.id.doorders_ok, SubmitOrderActivity.class, R.id.subord_subtotal);
        // Finishing delivery sets status 8, and the submit screen shows the breakdown of the
        // order.
        assertEquals("8", order(store, "101"));
        assertEquals("10.00|2.00|23.00", text(submit, R.id.subord_startprice) + "|" + text(submit, R.id.subord_discharge)
                + "|" + text(submit, R.id.subord_goodchargedif));

        // The upload screen opens for a result; choosing the second photo slot asks for a picked
        // image with request code 2.
        click(submit, R.id.subord_goodphoto);
        ShadowActivity.IntentForResult toPhotos = shadowOf(submit).getNextStartedActivityForResult();
        UpPhotoActivity upPhoto = Robolectric.buildActivity(UpPhotoActivity.class, toPhotos.intent).setup().get();
        click(upPhoto, R.id.upphoto_goodphoto2);
        ShadowActivity.IntentForResult pick = shadowOf(upPhoto).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " image/* 2", pick.intent.getAction() + " " + pick.intent.getType() + " " + pick.requestCode);
        // A content uri stands in for the picked image, and the upload screen's result is then
        // handed back to the submit screen.
        shadowOf(upPhoto).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        click(upPhoto, R.id.upphoto_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(upPhoto).getResultCode());
        shadowOf(submit).receiveResult(toPhotos.intent, Activity.RESULT_OK, shadowOf(upPhoto).getResultIntent());

        click(submit, R.id.subord_payonline);
        TestSupport.waitFor(submit::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        // Paying online finishes the screen, returns to MainActivity and stores status 10, the pay
        // type and the photo uri.
        assertEquals("10|online|content://media/external/images/media/5", order(store, "101", "pay_type", "photos"));
        assertTrue(Constants.IS_SHARE_ORDER_MAP.isEmpty());
    }

    @Test
    public void poolOrderAcceptStartEndThenRefusesCancel() throws Exception {
        Store store = TestSupport.server();
        // A plain Activity acts as the launcher, so the intent that gotoReceivedHandleOrder starts
        // can be captured and reused.
        Activity pool = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumpControl.getInstance(pool).gotoReceivedHandleOrder("201", "1");
        GotoOrdersActivity activity = open(GotoOrdersActivity.class, shadowOf(pool).getNextStartedActivity(), R.id.goto_start);
        // Each press of the same button moves pool order 201 one step forward: grabbing gives
        // status 2 with knight 7, starting gives 6 and finishing gives 8, and the label changes to
        // the next action.
        String[] next = {"开始配送", "完成配送", "返回"};
        String[] status = {"2|7", "6|7", "8|7"};
        assertEquals("抢单", text(activity, R.id.goto_ok));
        for (int i = 0; i < next.length; i++) {
            click(activity, R.id.goto_ok);
            String expected = next[i];
            TestSupport.waitFor(() -> text(activity, R.id.goto_ok).equals(expected));
            assertEquals(status[i], order(store, "201", "knight_id"));
        }

        click(activity, R.id.goto_cancel);
        // Cancelling at status 8 is refused by the server, so the order and the screen both stay
        // as they are.
        answer(null);
        TestSupport.waitFor(() -> "订单当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", order(store, "201"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void goodsChargeChangedThenOrderCancelled() throws Exception {
        Store store = TestSupport.server();
        GotoOrdersActivity activity = open(GotoOrdersActivity.class, new Intent().putExtra("order_id", "101"), R.id.goto_start);
        click(activity, R.id.goto_xiugaidj);
        // Setting the goods charge to 30 makes the subtotal 42.00, marks the label as edited and
        // stores both values, with status still 1.
        answer("30");
        TestSupport.waitFor(() -> text(activity, R.id.tv_bottom_line).equals("小计：￥42.00"));
        assertEquals("商品费：￥30.00（修改）|1|30.00|42.00", text(activity, R.id.goto_xiugaidj) + "|"
                + order(store, "101", "good_charge", "subtotal"));

        click(activity, R.id.goto_cancel);
        answer(null);
        // Cancelling at status 1 succeeds: the order moves to status 3 and the screen finishes.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("3", order(store, "101"));
    }

    @Test
    public void refusedStepKeepsTheScreen() throws Exception {
        TestSupport.server();
        ComfirmGoodsActivity comfirm = open(ComfirmGoodsActivity.class, new Intent().putExtra("order_id", "101"), R.id.subord_subtotal);
        // Order 101 is still at its default status 1, so paying from the confirm screen is refused
        // and the screen stays open.
        click(comfirm, R.id.subord_payonline);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单当前状态不能进行此操作", ShadowToast.getTextOfLatestToast());
        assertFalse(comfirm.isFinishing());

        // Built directly rather than with open(), because the start field stays empty for an
        // unknown order and open() waits for it to be filled.
        GotoOrdersActivity unknown = Robolectric.buildActivity(GotoOrdersActivity.class,
                new Intent().putExtra("order_id", "999")).setup().get();
        TestSupport.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(unknown, R.id.goto_start));
    }
}
