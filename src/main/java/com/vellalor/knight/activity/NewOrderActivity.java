/*
 * Shows one incoming order, passed as a JSON string in the "order" intent extra, and lets the
 * knight accept or refuse it. initDatas parses the extra into orderInfo. It then either fills the
 * address, goods, distance and charge texts or switches to an empty state with only a close
 * button. Accept and refuse post the order id and the stored knight id to the server. The reply
 * decides whether to open the delivery screen or just drop the order from
 * Constants.IS_SHARE_ORDER_MAP, and in both handled outcomes the screen closes.
 */
package com.vellalor.knight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.OrderInfo;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新订单：GetOrderService 带来的订单（extra "order"），接单或拒绝。
 * 从通知栏打开时没有订单，只能关闭。
 */
public class NewOrderActivity extends BaseActivity {
    @BindView(R.id.neworder_empty)
    TextView neworderEmpty;
    @BindView(R.id.neworder_start)
    TextView neworderStart;
    @BindView(R.id.neworder_end)
    TextView neworderEnd;
    @BindView(R.id.neworder_goods)
    TextView neworderGoods;
    @BindView(R.id.neworder_distance)
    TextView neworderDistance;
    @BindView(R.id.neworder_charge)
    TextView neworderCharge;
    @BindView(R.id.neworder_accept)
    TextView neworderAccept;
    @BindView(R.id.neworder_refuse)
    TextView neworderRefuse;
    @BindView(R.id.neworder_close)
    TextView neworderClose;

    /**
     * Null whenever the extra is missing, cannot be parsed or carries no id; post checks this, so
     * the buttons do nothing without an order.
     */
    private OrderInfo orderInfo;

    @Override
    protected int bindLayout() {
        return R.layout.activity_new_order;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        String order = getIntent().getStringExtra("order");
        try {
            // Parse errors are caught and treated like a missing order, so a malformed extra leads
            // to the empty state rather than a crash.
            orderInfo = TextUtils.isEmpty(order) ? null : JSON.parseObject(order, OrderInfo.class);
        } catch (Exception e) {
            orderInfo = null;
        }
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getId())) {
            orderInfo = null;
            neworderEmpty.setVisibility(View.VISIBLE);
            neworderAccept.setVisibility(View.GONE);
            neworderRefuse.setVisibility(View.GONE);
            neworderClose.setVisibility(View.VISIBLE);
            return;
        }
        // The start address falls back from sender to buy to list address, so an order with only a
        // buy address shows that one.
        String start = firstNotEmpty(orderInfo.getSender_address(), orderInfo.getBuy_address(), orderInfo.getList_address());
        String goods = firstNotEmpty(orderInfo.getGood_name(), orderInfo.getList_content());
        neworderStart.setText(getString(R.string.hub_start_address, start));
        neworderEnd.setText(getString(R.string.hub_end_address, firstNotEmpty(orderInfo.getReciever_address())));
        // With a weight present the goods line uses the format that includes it; otherwise it uses
        // the name-only format.
        neworderGoods.setText(TextUtils.isEmpty(orderInfo.getGood_weight())
                ? getString(R.string.hub_goods, goods)
                : getString(R.string.hub_goods_weight, goods, orderInfo.getGood_weight()));
        neworderDistance.setText(getString(R.string.hub_distance, firstNotEmpty(orderInfo.getDistance())));
        neworderCharge.setText(getString(R.string.hub_charge, firstNotEmpty(orderInfo.getKnight_charge())));
    }

    /**
     * Returns the first argument that is neither null nor empty, or "" if none is (and also with
     * no arguments), so the format strings never receive null.
     */
    static String firstNotEmpty(String... texts) {
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }

    @OnClick({R.id.neworder_accept, R.id.neworder_refuse, R.id.neworder_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.neworder_accept:
                post(URLManager.orderaccept, true);
                break;
            case R.id.neworder_refuse:
                post(URLManager.orderrefused, false);
                break;
            case R.id.neworder_close:
                finish();
                break;
        }
    }

    private void post(String url, final boolean accept) {
        if (orderInfo == null) {
            return;
        }
        final String orderId = orderInfo.getId();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("order_id", orderId);
        params.addFormDataPart("knight_id", FutileUtils.getValue(context, Constants.knight_id));
        HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                LogUtil.showELog(TAG, (accept ? "接单>>" : "拒单>>") + jsonresult);
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // The call counts as passed only when the result field equals
                    // Constants.JSONOBJECT_RESULT; a missing result field throws JSONException and
                    // lands in the catch below.
                    boolean pass = Constants.JSONOBJECT_RESULT.equals(obj.getString("result"));
                    if (accept && pass) {
                        ActivityJumpControl.getInstance(activity).gotoGotoOrdersActivity(orderId);
                    } else {
                        Constants.IS_SHARE_ORDER_MAP.remove(orderId);
                        if (!pass) {
                            showMessage(obj.optString("message"));
                        }
                    }
                    // Finishes after every reply that parsed; on a JSON or network error the
                    // screen stays open so the knight can try again.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }
}
