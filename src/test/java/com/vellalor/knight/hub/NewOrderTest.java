/*
 * Tests the new-order flow against the stub server and the Wilddog tree. GetOrderService is
 * started with the same extras the hub passes. The test then writes ids into knight 7's
 * current_order_id node and checks which ones raise a notification and open NewOrderActivity.
 * Other tests drive NewOrderActivity directly to accept, refuse or close an order, checking the
 * stored order status and the static IS_SHARE_ORDER_MAP. setUp and tearDown keep tests apart by
 * clearing that map, emptying the node and destroying any service left running.
 */
package com.vellalor.knight.hub;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.GotoOrdersActivity;
import com.vellalor.knight.activity.NewOrderActivity;
import com.vellalor.knight.service.GetOrderService;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.UpDriverLocOnWilddog;
import com.vellalor.stubserver.Store;
import com.wilddog.client.WilddogSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** New orders: GetOrderService watching current_order_id, and NewOrderActivity's accept / refuse. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {
    /**
     * Wilddog path that the service watches for knight 7.
     */
    private static final String CURRENT = "beijing/knights/7/current_order_id";
    private Store store;
    /**
     * Null until startService first creates the service, then reused across calls with new
     * intents.
     */
    private ServiceController<GetOrderService> service;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        Constants.IS_SHARE_ORDER_MAP.clear();
        Device.save("knight_id", "7");
        // Starting from an empty node keeps an id from an earlier test from reaching the service.
        current(null);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private void startService(String lastIds, String status) {
        Intent intent = new Intent(Device.app(), GetOrderService.class).putExtra("lastorderIds", lastIds)
                .putExtra("order_id", "").putExtra("knight_id", "7").putExtra(Constants.isoffline, status)
                .putExtra("upDriverLocOnWilddog", new UpDriverLocOnWilddog());
        // The first call creates the service; later calls only swap the intent, so onCreate runs
        // once per controller while each startCommand sees new extras.
        service = service == null ? Robolectric.buildService(GetOrderService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, 1);
        // Reading the node idles the main looper, so the service has handled the current value
        // before the test writes the next one.
        Device.wilddog(CURRENT);
    }

    private static void current(String id) {
        WilddogSync.getInstance().getReference(CURRENT).setValue(id);
        // Each write is followed by a read that idles the looper, so the service sees changes one
        // at a time.
        Device.wilddog(CURRENT);
    }

    private static NotificationManager notifications() {
        return Device.app().getSystemService(NotificationManager.class);
    }

    private static JSONObject openedOrder() throws Exception {
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] opened = {null};
        // Polls because the screen is not started within the node write itself.
        TestSupport.waitFor(() -> (opened[0] = Device.next()) != null);
        assertEquals(NewOrderActivity.class.getName(), opened[0].getComponent().getClassName());
        return JSON.parseObject(opened[0].getStringExtra("order"));
    }

    @Test
    public void newOrderIdNotifiesAndOpensTheOrder() throws Exception {
        startService("", "0");
        current("101");
        // The first notification's text must carry the id in parentheses.
        assertTrue(shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentText().toString().contains("(101)"));
        assertEquals("北京市东城区王府井大街1号", openedOrder().getString("sender_address"));
        // A non-shared order is recorded under its id with the value 0.
        assertEquals("0", Constants.IS_SHARE_ORDER_MAP.get("101"));
    }

    @Test
    public void emptiedRepeatedNullAndOffDutyIdsAreNotShown() throws Exception {
        startService("90,", "0");
        // Starting the service leaves the node empty.
        assertEquals("", Device.wilddog(CURRENT));
        // 90 is on the last-seen list and the literal text null is skipped, so only 101 opens.
        current("90");
        current("null");
        current("101");
        assertEquals("101", openedOrder().getString("id"));
        notifications().cancelAll();
        // Writing null reads back as an empty string.
        current(null);
        assertEquals("", Device.wilddog(CURRENT));
        current("101");
        // Restarting with status 4 means 102 raises no notification and opens no screen; settle
        // gives late work time before checking.
        startService("", "4");
        current("102");
        TestSupport.settle(700);
        assertEquals(0, shadowOf(notifications()).size());
        assertNull(Device.next());
    }

    @Test
    public void sharedOrdersOnlyJoinSharedOnesAndNonSharedOnlyNone() throws Exception {
        for (String id : new String[]{"103", "104"}) { // shared orders like 102; 104 rejected by all
            // Each copy is cloned from 102, with only id and status changed: 103 gets status 1,
            // 104 gets 0.
            JSONObject order = (JSONObject) store.find("orders", "id", "102").clone();
            store.table("orders").add(order.fluentPut("id", id).fluentPut("status", id.equals("104") ? "0" : "1"));
        }
        startService("", "0");
        // With open order 90 marked non-shared, the shared 102 is not shown.
        Constants.IS_SHARE_ORDER_MAP.put("90", "0");
        current("102");
        TestSupport.settle(700);
        assertNull(Device.next());
        // Once 90 counts as shared, non-shared 101 and 104 with status 0 are skipped. Only 103,
        // shared with status 1, opens and is recorded as shared.
        Constants.IS_SHARE_ORDER_MAP.put("90", "1");
        current("101");
        current("104");
        TestSupport.settle(700);
        assertNull(Device.next());
        current("103");
        assertEquals("103", openedOrder().getString("id"));
        assertEquals("1", Constants.IS_SHARE_ORDER_MAP.get("103"));
    }

    @Test
    public void cancelledOrderNoLongerBlocksTheNext() throws Exception {
        startService("", "0");
        current("101");
        openedOrder();
        // Cancelling 101 on the order screen must release the knight so the next id is shown.
        GotoOrdersActivity order = Robolectric.buildActivity(GotoOrdersActivity.class,
                new Intent().putExtra("order_id", "101")).setup().get();
        // Waits for the start address to load before cancel is used.
        TestSupport.waitFor(() -> !Device.text(order, R.id.goto_start).isEmpty());
        Device.click(order, R.id.goto_cancel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(order::isFinishing);
        current("102");
        assertEquals("102", openedOrder().getString("id"));
    }

    @Test
    public void idsSeenBeforeGoingOffDutyAreNotShownAgain() throws Exception {
        startService("", "0");
        current("101");
        openedOrder();
        // Destroying and nulling the controller forces startService to build a new instance
        // instead of reusing the old one.
        service.destroy();
        service = null;
        Constants.IS_SHARE_ORDER_MAP.clear();
        // The stored lastorderids value, written while 101 was shown, goes to the new service, so
        // 101 is not shown again.
        startService(Device.value(Constants.lastorderids), "0");
        current("101");
        TestSupport.settle(700);
        assertNull(Device.next());
    }

    /**
     * With an id, the store's order JSON is passed and the order is marked non-shared; with null
     * the screen gets no order extra.
     */
    private NewOrderActivity newOrder(String id) {
        Intent intent = new Intent(Device.app(), NewOrderActivity.class);
        if (id != null) {
            intent.putExtra("order", JSON.toJSONString(store.find("orders", "id", id)));
            Constants.IS_SHARE_ORDER_MAP.put(id, "0");
        }
        return Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
    }

    @Test
    public void acceptedOrderOpensTheOrderScreen() throws Exception {
        NewOrderActivity screen = newOrder("101");
        assertEquals("起点：北京市东城区王府井大街1号", Device.text(screen, R.id.neworder_start));
        assertEquals("配送费：12.0 元", Device.text(screen, R.id.neworder_charge));
        Device.click(screen, R.id.neworder_accept);
        TestSupport.waitFor(screen::isFinishing);
        Intent next = Device.next();
        assertEquals(GotoOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("order_id"));
        // Accepting sets the order's status to 2 on the stub server.
        assertEquals("2", store.find("orders", "id", "101").getString("status"));
        assertEquals("0", Constants.IS_SHARE_ORDER_MAP.get("101"));
    }

    @Test
    public void refusedOrTakenOrderClosesAndIsDropped() throws Exception {
        NewOrderActivity screen = newOrder("101");
        Device.click(screen, R.id.neworder_refuse);
        TestSupport.waitFor(screen::isFinishing);
        // Refusing sets the status to 0 and drops the id from the shared map.
        assertEquals("0", store.find("orders", "id", "101").getString("status"));
        assertFalse(Constants.IS_SHARE_ORDER_MAP.containsKey("101"));
        // Accepting 102 fails with the taken-or-cancelled toast: its knight_id stays 8, the map is
        // emptied and nothing opens.
        screen = newOrder("102");
        Device.click(screen, R.id.neworder_accept);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("订单已被接走或已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("8", store.find("orders", "id", "102").getString("knight_id"));
        assertTrue(Constants.IS_SHARE_ORDER_MAP.isEmpty());
        assertNull(Device.next());
    }

    @Test
    public void openedFromNotificationItCanOnlyBeClosed() {
        NewOrderActivity screen = newOrder(null);
        // Without an order extra, accept and refuse are hidden and close is the only action.
        assertEquals(View.GONE, screen.findViewById(R.id.neworder_accept).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.neworder_refuse).getVisibility());
        Device.click(screen, R.id.neworder_close);
        assertTrue(screen.isFinishing());
    }
}
