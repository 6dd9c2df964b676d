/*
 * Fills in a city-line order on FillinCityOrdActivity against the stub server, using the click,
 * type and text helpers from OrderStepsTest. open() saves knight 7's id and record as stored
 * values and passes a route line record and a type number as extras. The first test follows the
 * shown fee as the weight changes, picks a time, submits, then checks the created order row and
 * the locally saved copy. The second test walks the form's error messages in order, then a network
 * failure, a price change on the server, and a fractional-price case.
 */
package com.vellalor.knight.orders;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.vellalor.knight.R;
import com.vellalor.knight.TestSupport;
import com.vellalor.knight.activity.FillinCityOrdActivity;
import com.vellalor.knight.activity.GotoOrdersActivity;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.vellalor.knight.orders.OrderStepsTest.click;
import static com.vellalor.knight.orders.OrderStepsTest.text;
import static com.vellalor.knight.orders.OrderStepsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FillinCityOrdActivityTest {

    /**
     * The route line goes in as a JSON snapshot, so store edits made after opening reach only a
     * later open() or the server-side check at submit.
     */
    static FillinCityOrdActivity open(Store store, String lineId, int type) {
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "knight_id", "7");
        FutileUtils.saveValue(RuntimeEnvironment.getApplication(), "json", store.find("knights", "knight_id", "7").toJSONString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillinCityOrdActivity.class)
                .putExtra("linemess", store.find("route_lines", "id", lineId).toJSONString()).putExtra("type", type);
        return Robolectric.buildActivity(FillinCityOrdActivity.class, intent).setup().get();
    }

    @Test
    public void marketPriceFeeTimeAndCreatedOrder() throws Exception {
        Store store = TestSupport.server();
        FillinCityOrdActivity activity = open(store, "1", 0);
        // The weight starts at the line's basic weight, and typing a heavier weight raises the
        // shown fee from 60.0 to 68.0.
        assertEquals("5", text(activity, R.id.fillincityord_weight));
        assertEquals("配送费:￥60.0", text(activity, R.id.fillincityord_psf));
        type(activity, R.id.fillincityord_weight, "6.5");
        assertEquals("配送费:￥68.0", text(activity, R.id.fillincityord_psf));

        click(activity, R.id.ll_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 09:30 and confirmed; only the time suffix is checked, not the date
        // before it.
        picker.updateTime(9, 30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(activity, R.id.tv_time).endsWith(" 09:30"));

        type(activity, R.id.fillincityord_goodname, "家具");
        type(activity, R.id.fillincityord_sendphone, "13911112222");
        type(activity, R.id.fillincityord_receivephone, "13933334444");
        click(activity, R.id.fillin_xiadan);
        // Order creation finishes asynchronously, so the test waits until the next screen has been
        // started.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GotoOrdersActivity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("order_id");
        JSONObject order = store.find("orders", "id", id);
        // The 68.00 total is stored split into knight_charge 60.00 and weight_charge 8.00, and
        // start_time equals the text shown on screen.
        assertEquals("4|2|7|家具|6.5|60.00|8.00|68.00|北京市朝阳区建国路88号|" + text(activity, R.id.tv_time),
                order.getString("order_type") + "|" + order.getString("status") + "|" + order.getString("knight_id") + "|"
                        + order.getString("good_name") + "|" + order.getString("good_weight") + "|" + order.getString("knight_charge") + "|"
                        + order.getString("weight_charge") + "|" + order.getString("subtotal") + "|"
                        + order.getString("sender_address") + "|" + order.getString("start_time"));
        // The created order is also kept in stored values under its own id, as JSON with an
        // "order" object.
        JSONObject saved = JSONObject.parseObject(FutileUtils.getValue(activity, id));
        assertEquals(id, saved.getJSONObject("order").getString("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void basePriceAndFormMistakes() throws Exception {
        Store store = TestSupport.server();
        // The row count taken here proves later that no failed submit added an order.
        int orders = store.table("orders").size();
        FillinCityOrdActivity activity = open(store, "2", 1);
        assertEquals("2", text(activity, R.id.fillincityord_weight));
        type(activity, R.id.fillincityord_weight, "3.5");
        assertEquals("配送费:￥31.0", text(activity, R.id.fillincityord_psf));

        // Errors surface one at a time, in this order: weight, goods name, sender phone, receiver
        // phone; a seven-digit phone is rejected.
        type(activity, R.id.fillincityord_weight, "");
        submit(activity, "请填写物品重量");
        type(activity, R.id.fillincityord_weight, "3");
        submit(activity, "请填写物品名称");
        type(activity, R.id.fillincityord_goodname, "书");
        type(activity, R.id.fillincityord_sendphone, "1391111");
        submit(activity, "发货人电话输入不正确");
        type(activity, R.id.fillincityord_sendphone, "13911112222");
        submit(activity, "收货人电话输入不正确");
        type(activity, R.id.fillincityord_receivephone, "13933334444");
        String server = System.getProperty("knight.server");
        // Nothing listens on port 1, so the request fails and the error toast shows; the old value
        // is restored so the next submit reaches the stub again.
        System.setProperty("knight.server", "http://127.0.0.1:1");
        submit(activity, activity.getString(R.string.httperr));
        System.setProperty("knight.server", server);
        // An empty price list on the server makes submit refuse with the price-changed message,
        // and no order is created and no screen is started.
        store.find("route_lines", "id", "2").put("knight_price", "[]");
        submit(activity, "价格已变更，请重新下单");
        assertEquals(orders, store.table("orders").size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        store.find("route_lines", "id", "2").put("knight_price",
                "[{\"knight_type\":\"4\",\"is_current_price\":\"1\",\"price\":\"5.1\",\"basic_weight\":\"2\",\"weight_price\":\"1.1\"}]");
        FillinCityOrdActivity fractional = open(store, "2", 1);
        type(fractional, R.id.fillincityord_weight, "5");
        // Price 5.1 plus 3 kg over the basic 2 at 1.1 each gives 5.1 + 3.3 = 8.4, shown without a
        // binary floating-point tail.
        assertEquals("配送费:￥8.4", text(fractional, R.id.fillincityord_psf));
    }

    /**
     * Advances the main looper clock two seconds first, so any work the previous attempt posted
     * with a delay up to that has run before the next click, then waits for this exact toast text.
     */
    private static void submit(FillinCityOrdActivity activity, String message) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(activity, R.id.fillin_xiadan);
        TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }
}
