/*
 * Tests the order creation screen's three forms (send, buy and queue) against the stub server.
 * open() waits until the form view is attached. pick() taps an address field, checks that the
 * search activity was started with the expected request code, and delivers a result with the
 * address and coordinates. submitCreates() taps submit, checks that the next screen is started
 * with the new order id, and checks the stored order and the copy saved under that id. The
 * remaining tests cover local refusals and a refused knight.
 */
package com.vellalor.knight.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.CreatOrderActivity;
import com.vellalor.knight.activity.GotoOrdersActivity;
import com.vellalor.knight.activity.SearchLoactionActivity;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreatOrderActivityTest {
    /**
     * Reset by setUp before each test, so the order count starts from the seed data.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
    }

    static CreatOrderActivity open(String knightId) throws Exception {
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "knight_id", knightId);
        CreatOrderActivity activity = Robolectric.buildActivity(CreatOrderActivity.class).setup().get();
        FrameLayout content = activity.findViewById(R.id.creatorder_content);
        // The form is added to the content frame after setup, through the looper; waiting for one
        // child makes its view ids findable.
        TestSupport.waitFor(() -> content.getChildCount() == 1);
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs anything the click posted, so checks made right after can see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void pick(Activity activity, int fieldId, int requestCode, String address, double lat, double lng) {
        click(activity, fieldId);
        // Robolectric records the start instead of running the search screen; the result is then
        // delivered by hand.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchLoactionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra("address", address).putExtra("latitude", lat).putExtra("longitude", lng));
        // Clears the recorded search start, so later checks of started activities see only what
        // submit launches.
        shadowOf(activity).clearNextStartedActivities();
    }

    private JSONObject submitCreates(CreatOrderActivity activity) throws Exception {
        // The count is taken first, so exactly one new order can be asserted.
        int before = store.table("orders").size();
        click(activity, R.id.creatorder_submit);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GotoOrdersActivity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("order_id");
        assertEquals(before + 1, store.table("orders").size());
        JSONObject order = store.find("orders", "id", id);
        // The order JSON saved under its own id in the app's saved values holds an "order" object
        // carrying that id.
        assertEquals(id, com.alibaba.fastjson.JSON.parseObject(FutileUtils.getValue(activity, id))
                .getJSONObject("order").getString("id"));
        assertTrue(activity.isFinishing());
        // New orders are stored with status 2 and the saved knight's id.
        assertEquals("2", order.getString("status"));
        assertEquals("7", order.getString("knight_id"));
        return order;
    }

    @Test
    public void sendFormCreatesSendOrder() throws Exception {
        CreatOrderActivity activity = open("7");
        // Request codes used by the form: 10001 for the sender field, 10002 for the receiver
        // field, and 10000 for the queue place.
        pick(activity, R.id.tv_send_location, 10001, "王府井大街1号", 39.9147, 116.4103);
        pick(activity, R.id.tv_receive_location, 10002, "西单北大街5号", 39.9096, 116.3737);
        assertEquals("3.2公里", text(activity, R.id.tv_distance));
        type(activity, R.id.et_send_phone, "13900000001");
        type(activity, R.id.et_receiver_phone, "13900000002");
        type(activity, R.id.et_good_weight, "6");

        JSONObject order = submitCreates(activity);
        assertEquals("1", order.getString("order_type"));
        assertEquals("王府井大街1号", order.getString("sender_address"));
        assertEquals("西单北大街5号", order.getString("reciever_address"));
        assertEquals("13900000001", order.getString("sender_phone"));
        assertEquals("39.9147", order.getString("sender_latitude"));
        assertEquals("116.3737", order.getString("reciever_longitude"));
        assertEquals("3.2", order.getString("distance"));
        // The typed weight of 6 is stored as good_weight, while real_weight and create_weight are
        // both 5.
        assertEquals("5|5|6", order.getString("real_weight") + "|" + order.getString("create_weight") + "|" + order.getString("good_weight"));
        assertEquals("11.4", order.getString("knight_charge"));
        assertEquals("2.0", order.getString("weight_charge"));
        // The subtotal is the sum of the two charges: 11.4 + 2.0 = 13.4.
        assertEquals("13.4", order.getString("subtotal"));
    }

    @Test
    public void buyFormCreatesBuyOrder() throws Exception {
        CreatOrderActivity activity = open("7");
        click(activity, R.id.creatorder_tab_buy);
        pick(activity, R.id.tv_bwm_buy_location, 10001, "三里屯路19号", 39.9334, 116.4540);
        pick(activity, R.id.tv_bwm_receiver_location, 10002, "工体北路8号", 39.9330, 116.4452);
        assertEquals("0.8公里", text(activity, R.id.tv_bwm_distance));
        type(activity, R.id.et_bwm_receiver_phone, "13900000004");
        type(activity, R.id.et_bwm_good_weight, "1");
        type(activity, R.id.et_bwm_good_price, "30");

        JSONObject order = submitCreates(activity);
        // Buy orders are type 2. The buy address goes to buy_address, while its coordinates are
        // stored in the sender fields.
        assertEquals("2", order.getString("order_type"));
        assertEquals("三里屯路19号", order.getString("buy_address"));
        assertEquals("39.9334", order.getString("sender_latitude"));
        assertEquals("工体北路8号", order.getString("reciever_address"));
        assertEquals("30.0", order.getString("good_charge"));
        // The subtotal of 36.6 includes the 30.0 goods price, leaving 6.6 for the other charges on
        // a 0.8 km, 1 kg order.
        assertEquals("36.6", order.getString("subtotal"));
    }

    @Test
    public void queueFormCreatesQueueOrder() throws Exception {
        CreatOrderActivity activity = open("7");
        click(activity, R.id.creatorder_tab_queue);
        pick(activity, R.id.tv_dpd_location, 10000, "协和医院门诊楼", 39.9130, 116.4170);
        type(activity, R.id.et_dpd_customer_phone, "13900000005");
        type(activity, R.id.et_dpd_content, "挂号");

        JSONObject order = submitCreates(activity);
        assertEquals("3", order.getString("order_type"));
        assertEquals("协和医院门诊楼", order.getString("list_address"));
        assertEquals("挂号", order.getString("list_content"));
        assertEquals("13900000005", order.getString("list_phone"));
        // Coordinates are stored as the text of the double, so 39.9130 appears as 39.913.
        assertEquals("39.913", order.getString("sender_latitude"));
        // Opening the next screen with the new id shows the queue place and content.
        GotoOrdersActivity shown = Robolectric.buildActivity(GotoOrdersActivity.class,
                new Intent().putExtra("order_id", order.getString("id"))).setup().get();
        assertEquals("协和医院门诊楼|挂号", text(shown, R.id.goto_start) + "|" + text(shown, R.id.goto_goodsname));
    }

    @Test
    public void incompleteFormSendsNothingAndSwitchResets() throws Exception {
        CreatOrderActivity activity = open("7");
        int before = store.table("orders").size();
        pick(activity, R.id.tv_send_location, 10001, "王府井大街1号", 39.9147, 116.4103);
        pick(activity, R.id.tv_receive_location, 10002, "西单北大街5号", 39.9096, 116.3737);
        type(activity, R.id.et_receiver_phone, "13900000002");
        type(activity, R.id.et_good_weight, "2");
        click(activity, R.id.creatorder_submit);
        // The sender phone is missing, so submit only shows the jjrdhhint string as a toast.
        assertEquals(activity.getString(R.string.jjrdhhint), ShadowToast.getTextOfLatestToast());

        // Switching to buy and back gives a fresh send form: the typed phone and the chosen sender
        // address are gone.
        click(activity, R.id.creatorder_tab_buy);
        click(activity, R.id.creatorder_tab_send);
        assertEquals("", text(activity, R.id.et_receiver_phone));
        assertEquals("发件位置:   请输入发件位置", text(activity, R.id.tv_send_location));
        pick(activity, R.id.tv_receive_location, 10002, "西单北大街5号", 39.9096, 116.3737);
        // With only the receiver chosen, the distance shows 0.0 km.
        assertEquals("0.0公里", text(activity, R.id.tv_distance));

        click(activity, R.id.creatorder_tab_queue);
        type(activity, R.id.et_dpd_customer_phone, "13900000005");
        type(activity, R.id.et_dpd_content, "挂号");
        click(activity, R.id.creatorder_submit);
        // A queue form without a place is refused on the device with a toast.
        assertEquals("请选择排队地址", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen or stored an order.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, store.table("orders").size());
    }

    @Test
    public void refusedKnightSeesServerMessage() throws Exception {
        CreatOrderActivity activity = open("99");
        // For the refused knight, the server's message appears when the screen opens.
        assertEquals("骑士不存在", ShadowToast.getTextOfLatestToast());
        // Clearing the toast history makes the later wait need a new toast from submit, not the
        // one shown on opening.
        ShadowToast.reset();
        click(activity, R.id.creatorder_tab_queue);
        pick(activity, R.id.tv_dpd_location, 10000, "协和医院门诊楼", 39.9130, 116.4170);
        type(activity, R.id.et_dpd_customer_phone, "13900000005");
        type(activity, R.id.et_dpd_content, "挂号");
        click(activity, R.id.creatorder_submit);
        TestSupport.waitFor(() -> "骑士不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The screen stays open after the server refuses the order.
        assertTrue(!activity.isFinishing());
    }
}
