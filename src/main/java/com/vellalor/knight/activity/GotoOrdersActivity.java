/*
 * Shows an order on its way to pickup, with the details and a map. A "status" extra or an
 * is_handle of "1" switches it to pool mode, where OK accepts, starts or ends the order by its
 * status and redraws from each reply. Otherwise OK posts the arrived-at-sender step and moves on
 * to ComfirmGoodsActivity. The static helpers are shared with ComfirmGoodsActivity and
 * DoOrdersActivity: loadOrder serves a cached reply or fetches one, and postStep posts any step,
 * caches passing replies under the order id and passes the order to a callback. The other helpers
 * parse numbers, format money, dial and move the map.
 */
package com.vellalor.knight.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.OrderInfo;
import com.vellalor.knight.entity.Price;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.URLManager;

import java.util.Locale;

/**
 * 去取货：订单详情和地图。普通订单"确定"= 到达发货地，然后确认货物；
 * 订单池订单（gotoReceivedHandleOrder 带 status）"确定"按状态抢单、开始配送、完成配送。
 * 同一文件里的静态方法是几个订单界面共用的：按 id 取订单、提交订单步骤、拨号、地图定位。
 */
public class GotoOrdersActivity extends BaseActivity {
    @BindView(R.id.goto_cancel)
    TextView gotoCancel;
    @BindView(R.id.goto_cusphone)
    TextView gotoCusphone;
    @BindView(R.id.goto_end)
    TextView gotoEnd;
    @BindView(R.id.goto_goodsname)
    TextView gotoGoodsname;
    @BindView(R.id.goto_listtime)
    TextView gotoListtime;
    @BindView(R.id.goto_ok)
    TextView gotoOk;
    @BindView(R.id.goto_orderdis)
    TextView gotoOrderdis;
    @BindView(R.id.goto_orderid)
    TextView gotoOrderid;
    @BindView(R.id.goto_remark)
    TextView gotoRemark;
    @BindView(R.id.goto_start)
    TextView gotoStart;
    @BindView(R.id.goto_toptv)
    TextView gotoToptv;
    @BindView(R.id.goto_type)
    TextView gotoType;
    @BindView(R.id.goto_xiugaidj)
    TextView gotoXiugaidj;
    @BindView(R.id.houseNumber_tv)
    TextView houseNumberTv;
    @BindView(R.id.tv_bottom_line)
    TextView mTvBottomLine;
    @BindView(R.id.goto_map)
    MapView mapView;

    /**
     * Order id from the intent. It is the cache key for replies and the order_id form field of
     * every step.
     */
    private String order_id = "";
    private OrderInfo order;
    /**
     * Pool mode flag. It starts as "status extra present", a loaded order can switch it on, and
     * nothing switches it off.
     */
    private boolean handle = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_goto_orders;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        order_id = getIntent().getStringExtra(Constants.ORDER_ID);
        String status = getIntent().getStringExtra("status");
        handle = status != null;
        // The label is set before loading so the button reads correctly while the request runs.
        gotoOk.setText(handle ? okText(status) : getString(R.string.goto_ok_arrived));
        // Pool orders always fetch (fromServer is true), so their status is current; normal orders
        // may use the cached reply.
        loadOrder(this, order_id, handle, (info, reply) -> showOrder(info));
    }

    private void showOrder(OrderInfo info) {
        order = info;
        // OR-ing keeps the flag true once it is set, so a later reply cannot turn pool mode off.
        handle = handle || "1".equals(info.getIs_handle());
        gotoToptv.setText(handle ? R.string.goto_title_pool : R.string.goto_title);
        gotoType.setText(orderTypeName(info.getOrder_type()));
        gotoOrderid.setText(getString(R.string.orders_id_format, info.getId()));
        gotoOrderdis.setText(getString(R.string.orders_distance_format, nonNull(info.getDistance())));
        gotoListtime.setText(nonNull(info.getStart_time()));
        gotoStart.setText(NewOrderActivity.firstNotEmpty(info.getSender_address(), info.getBuy_address(), info.getList_address()));
        gotoEnd.setText(nonNull(info.getReciever_address()));
        gotoCusphone.setText(nonNull(info.getSender_phone()));
        gotoGoodsname.setText(NewOrderActivity.firstNotEmpty(info.getGood_name(), info.getList_content()));
        gotoRemark.setText(nonNull(info.getRemark()));
        houseNumberTv.setText(nonNull(info.getHouse_number()));
        gotoXiugaidj.setText(getString(R.string.goto_goodcharge_format, money(info.getGood_charge())));
        mTvBottomLine.setText(getString(R.string.orders_subtotal_format, money(info.getSubtotal())));
        // Recomputed on each reply, because each step's reply carries the order's new status.
        gotoOk.setText(handle ? okText(info.getStatus()) : getString(R.string.goto_ok_arrived));
        showPoints(mapView, info);
    }

    /**
     * Null is treated as empty. Any status other than the three known ones gets the done label.
     */
    private String okText(String status) {
        switch (status == null ? "" : status) {
            case Constants.HandleOrderState.NEW_ORDER:
                return getString(R.string.goto_ok_accept);
            case Constants.HandleOrderState.ORDER_CONFIRM:
                return getString(R.string.goto_ok_start);
            case Constants.HandleOrderState.ORDER_START:
                return getString(R.string.goto_ok_end);
            default:
                return getString(R.string.goto_ok_done);
        }
    }

    @OnClick({R.id.goto_back, R.id.goto_dingwei, R.id.goto_cusphone, R.id.goto_goodsname, R.id.goto_remark,
            R.id.goto_start, R.id.goto_xiugaidj, R.id.goto_ok, R.id.goto_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_back:
                finish();
                break;
            case R.id.goto_dingwei:
                centreOnFix(this, mapView);
                break;
            case R.id.goto_cusphone:
                dial(this, order == null ? "" : order.getSender_phone());
                break;
            case R.id.goto_goodsname:
            case R.id.goto_remark:
                if (order != null) {
                    dialogdefault(getString(R.string.orders_goods_title), goodsText(this, order), "", "", null, null);
                }
                break;
            case R.id.goto_start:
                if (order != null) {
                    moveTo(mapView, order.getSender_latitude(), order.getSender_longitude());
                }
                break;
            case R.id.goto_xiugaidj:
                if (order != null) {
                    changeGoodCharge();
                }
                break;
            case R.id.goto_ok:
                if (order != null) {
                    nextStep();
                }
                break;
            case R.id.goto_cancel:
                if (order != null) {
                    dialogdefault(getString(R.string.goto_cancel_title), getString(R.string.goto_cancel_message),
                            getString(R.string.orders_sure), getString(R.string.orders_notnow), v -> cancelOrder(), null);
                }
                break;
        }
    }

    /**
     * Normal orders post the arrived step, then open the confirm-goods screen for the same id.
     * Pool orders pick the URL from the current status, and an unknown status closes the screen.
     * In the success message, okText reads order before showOrder replaces it, so the message
     * names the step just taken.
     */
    private void nextStep() {
        if (!handle) {
            postStep(this, URLManager.arrivedsender, order_id, null, (info, reply) -> {
                startActivity(new Intent(context, ComfirmGoodsActivity.class).putExtra(Constants.ORDER_ID, order_id));
                finish();
            });
            return;
        }
        String url;
        switch (nonNull(order.getStatus())) {
            case Constants.HandleOrderState.NEW_ORDER:
                url = URLManager.captureOrder;
                break;
            case Constants.HandleOrderState.ORDER_CONFIRM:
                url = URLManager.startHandleOrder;
                break;
            case Constants.HandleOrderState.ORDER_START:
                url = URLManager.endHandleOrder;
                break;
            default:
                finish();
                return;
        }
        postStep(this, url, order_id, null, (info, reply) -> {
            showMessage(okText(order.getStatus()) + getString(R.string.orders_done_suffix));
            showOrder(info);
        });
    }

    private void cancelOrder() {
        // Only a passing reply drops the id from the shared map and closes the screen; a rejection
        // leaves the order on screen.
        postStep(this, URLManager.cancel_order, order_id, null, (info, reply) -> {
            showMessage(getString(R.string.goto_cancelled));
            Constants.IS_SHARE_ORDER_MAP.remove(order_id);
            finish();
        });
    }

    /**
     * Asks for a new goods charge. Empty, non-numeric or negative text only shows the hint again
     * and sends nothing. A passing reply redraws the screen from the updated order.
     */
    private void changeGoodCharge() {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint(R.string.goto_goodcharge_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.goto_goodcharge_title)
                .setView(input)
                .setPositiveButton(R.string.orders_sure, (dialog, which) -> {
                    String charge = input.getText().toString().trim();
                    if (!isNumber(charge)) {
                        showMessage(getString(R.string.goto_goodcharge_hint));
                        return;
                    }
                    RequestParams params = new RequestParams(this);
                    params.addFormDataPart("good_charge", charge);
                    postStep(this, URLManager.updategoodcharge, order_id, params, (info, reply) -> showOrder(info));
                })
                .setNegativeButton(R.string.orders_notnow, null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives the parsed order together with the whole reply, so callers such as
     * ComfirmGoodsActivity can read other blocks like price.
     */
    interface OnOrder {
        void onOrder(OrderInfo order, JSONObject reply);
    }

    /**
     * An empty id, fromServer, no cached text, unparsable text or a reply without an order object
     * all fall through to a getorderbyid request, whose passing reply postStep then caches. A
     * cache hit calls back at once, while a fetch calls back later, and only on a passing reply.
     */
    static void loadOrder(BaseActivity activity, String id, boolean fromServer, OnOrder onOrder) {
        String saved = TextUtils.isEmpty(id) ? "" : FutileUtils.getValue(activity, id);
        JSONObject reply = fromServer || saved.isEmpty() ? null : parse(saved);
        if (reply != null && reply.getJSONObject("order") != null) {
            onOrder.onOrder(reply.getObject("order", OrderInfo.class), reply);
        } else {
            postStep(activity, URLManager.getorderbyid, id, null, onOrder);
        }
    }

    /**
     * Adds order_id and knight_id to the given params, or to new ones when null. With no network
     * it shows a message, sends nothing, and the callback never runs.
     */
    static void postStep(final BaseActivity activity, String url, final String id, RequestParams params, final OnOrder onOrder) {
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.showMessage(activity.getString(R.string.httperr));
            return;
        }
        if (params == null) {
            params = new RequestParams(activity);
        }
        params.addFormDataPart("order_id", id);
        params.addFormDataPart("knight_id", FutileUtils.getValue(activity, Constants.knight_id));
        LogUtil.showELog(activity.getClass().getSimpleName(), "url>>>" + url + " params>>>" + params.toString());
        HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                activity.showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                // A passing reply is one whose result equals Constants.JSONOBJECT_RESULT and that
                // has an order object. It is saved under id even when the activity is finishing,
                // but the callback is skipped then. Other replies show the server's message, and
                // unparsable ones show jsonerr.
                JSONObject reply = parse(jsonresult);
                if (reply == null || reply.getString("result") == null) {
                    activity.showMessage(activity.getString(R.string.jsonerr));
                } else if (reply.getString("result").equals(Constants.JSONOBJECT_RESULT) && reply.getJSONObject("order") != null) {
                    FutileUtils.saveValue(activity, id, jsonresult);
                    if (!activity.isFinishing()) {
                        onOrder.onOrder(reply.getObject("order", OrderInfo.class), reply);
                    }
                } else {
                    activity.showMessage(reply.getString("message"));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                activity.showMessage(activity.getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON, so callers only check for
     * null.
     */
    private static JSONObject parse(String json) {
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Converts the reply's price block into a Price for calculate.
     */
    static Price priceOf(JSONObject reply) {
        return reply.getObject("price", Price.class);
    }

    /**
     * Opens the dialer with the number filled in; the user still places the call. An empty or null
     * number only shows a message.
     */
    static void dial(BaseActivity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            activity.showMessage(activity.getString(R.string.orders_nophone));
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Needs a fix stored in Constants.location, otherwise it shows a message. It zooms one level
     * closer (16) than moveTo (15).
     */
    static void centreOnFix(BaseActivity activity, MapView mapView) {
        if (Constants.location == null) {
            activity.showMessage(activity.getString(R.string.orders_nofix));
            return;
        }
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(Constants.location.getLatitude(), Constants.location.getLongitude()), 16));
    }

    /**
     * Clearing first keeps reloads from stacking markers. An end whose coordinates fail latLng
     * gets no marker, and the camera then centres on the sender.
     */
    static void showPoints(MapView mapView, OrderInfo info) {
        mapView.getMap().clear();
        LatLng start = latLng(info.getSender_latitude(), info.getSender_longitude());
        LatLng end = latLng(info.getReciever_latitude(), info.getReciever_longitude());
        if (end != null) {
            mapView.getMap().addMarker(new MarkerOptions().position(end).title(nonNull(info.getReciever_address())));
        }
        if (start != null) {
            mapView.getMap().addMarker(new MarkerOptions().position(start).title(nonNull(info.getSender_address())));
        }
        moveTo(mapView, info.getSender_latitude(), info.getSender_longitude());
    }

    static void moveTo(MapView mapView, String lat, String lng) {
        LatLng target = latLng(lat, lng);
        if (target != null) {
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));
        }
    }

    /**
     * Null when either coordinate fails isNumber, which makes callers skip the marker or the
     * camera move.
     */
    private static LatLng latLng(String lat, String lng) {
        return isNumber(lat) && isNumber(lng) ? new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)) : null;
    }

    /**
     * Null or unknown codes get the generic label.
     */
    static String orderTypeName(String type) {
        switch (type == null ? "" : type) {
            case "1":
                return "帮我送";
            case "2":
                return "帮我买";
            case "3":
                return "排队";
            case "4":
                return "同城";
            default:
                return "订单";
        }
    }

    static String goodsText(BaseActivity activity, OrderInfo info) {
        return activity.getString(R.string.orders_goods_format, nonNull(info.getGood_name()),
                nonNull(info.getGood_weight()), nonNull(info.getRemark()));
    }

    /**
     * True only for non-empty text that parses as a double of 0 or more after trimming. For
     * example, " 2.5 " is true, while "-1" and "abc" are false.
     */
    static boolean isNumber(String text) {
        try {
            return !TextUtils.isEmpty(text) && Double.parseDouble(text.trim()) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Gives 0 for any text that isNumber rejects, so sums never throw.
     */
    static double number(String text) {
        return isNumber(text) ? Double.parseDouble(text.trim()) : 0;
    }

    static String money(String amount) {
        return money(number(amount));
    }

    /**
     * Always two decimals with a dot, whatever the device locale; for example 3.456 becomes
     * "3.46".
     */
    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Turns null into "", so text views and format strings never show "null".
     */
    static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
