/*
 * Lets the knight confirm the goods picked up for an order. It loads the order through
 * GotoOrdersActivity.loadOrder and fills the detail views, then keeps the weight and remote charge
 * as editable strings. Each accepted edit to either string runs calculate, which reprices the
 * weight charge from the reply's price block and redraws the subtotal. Confirming posts the pay
 * type, weight, remote charge and remark to the confirm-goods step. A passing reply opens
 * DoOrdersActivity for the same order id and closes this screen.
 */
package com.vellalor.knight.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.knight.R;
import com.vellalor.knight.entity.OrderInfo;
import com.vellalor.knight.entity.Price;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.URLManager;


/**
 * 确认货物：骑士填写实际重量和远程费，小计 = 配送费 + 超重费（按订单的价格）+ 远程费 + 商品费；
 * 在线支付或现金支付确认货物后去送货。
 */
public class ComfirmGoodsActivity extends BaseActivity {
    @BindView(R.id.houseNumber_tv)
    TextView houseNumberTv;
    @BindView(R.id.ll_beizhu)
    LinearLayout mLlBeizhu;
    @BindView(R.id.ll_remote_price)
    LinearLayout mLlRemotePrice;
    @BindView(R.id.subord_back)
    ImageView mSubordBack;
    @BindView(R.id.subord_fresh)
    TextView mSubordFresh;
    @BindView(R.id.subord_goodname)
    TextView mSubordGoodname;
    @BindView(R.id.subord_ll)
    LinearLayout mSubordLl;
    @BindView(R.id.subord_money)
    TextView mSubordMoney;
    @BindView(R.id.subord_orderid)
    TextView mSubordOrderid;
    @BindView(R.id.subord_ordertype)
    TextView mSubordOrdertype;
    @BindView(R.id.subord_payonline)
    TextView mSubordPayonline;
    @BindView(R.id.subord_phone)
    TextView mSubordPhone;
    @BindView(R.id.subord_recievaddress)
    TextView mSubordRecievaddress;
    @BindView(R.id.subord_remarker)
    EditText mSubordRemarker;
    @BindView(R.id.subord_sendaddress)
    TextView mSubordSendaddress;
    @BindView(R.id.subord_startprice)
    TextView mSubordStartprice;
    @BindView(R.id.subord_subtotal)
    TextView mSubordSubtotal;
    @BindView(R.id.subord_time)
    TextView mSubordTime;
    @BindView(R.id.subord_toptv)
    TextView mSubordToptv;
    @BindView(R.id.subord_weicharge)
    TextView mSubordWeicharge;
    @BindView(R.id.subord_weight)
    TextView mSubordWeight;
    @BindView(R.id.subord_weightiv)
    ImageView mSubordWeightiv;
    @BindView(R.id.subord_weightll)
    LinearLayout mSubordWeightll;
    @BindView(R.id.tv_remote_charge)
    TextView mTvRemoteCharge;

    /**
     * Order id from the intent extra. It is the key under which postStep caches replies, and it is
     * sent as the order_id form field.
     */
    private String order_id = "";
    /**
     * Null until the first load callback runs. The click handlers check it, so taps made before
     * loading do nothing.
     */
    private OrderInfo order;
    /**
     * Price block of the same reply that supplied order; calculate reads it to price the weight.
     */
    private Price price;
    /**
     * Kept as text so the server receives exactly what is shown. It is "0" when the order's value
     * fails isNumber.
     */
    private String good_weight = "0";
    /**
     * Follows the same fallback rule as good_weight.
     */
    private String remote_charge = "0";
    /**
     * Weight charge from the most recent calculate run.
     */
    private double weight_charge = 0;

    @Override
    protected int bindLayout() {
        return R.layout.activity_comfirm_goods;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra(Constants.ORDER_ID);
        // Passing false lets a reply cached by the previous step open the screen without a
        // request.
        load(false);
    }

    private void load(boolean fromServer) {
        // loadOrder calls back only with a reply whose order object is present, so order and price
        // are set together.
        GotoOrdersActivity.loadOrder(this, order_id, fromServer, (info, reply) -> {
            order = info;
            price = GotoOrdersActivity.priceOf(reply);
            // isNumber rejects empty, non-numeric and negative text, so any of those becomes "0".
            good_weight = GotoOrdersActivity.isNumber(info.getGood_weight()) ? info.getGood_weight() : "0";
            remote_charge = GotoOrdersActivity.isNumber(info.getRemote_charge()) ? info.getRemote_charge() : "0";
            mSubordOrderid.setText(getString(R.string.orders_id_format, info.getId()));
            mSubordOrdertype.setText(GotoOrdersActivity.orderTypeName(info.getOrder_type()));
            mSubordTime.setText(GotoOrdersActivity.nonNull(info.getStart_time()));
            mSubordSendaddress.setText(GotoOrdersActivity.nonNull(info.getSender_address()));
            mSubordRecievaddress.setText(GotoOrdersActivity.nonNull(info.getReciever_address()));
            mSubordPhone.setText(GotoOrdersActivity.nonNull(info.getSender_phone()));
            mSubordGoodname.setText(GotoOrdersActivity.nonNull(info.getGood_name()));
            houseNumberTv.setText(GotoOrdersActivity.nonNull(info.getHouse_number()));
            // Shown with two decimals; text that fails isNumber shows as 0.00.
            mSubordStartprice.setText(GotoOrdersActivity.money(info.getKnight_charge()));
            mSubordRemarker.setText(GotoOrdersActivity.nonNull(info.getRemark()));
            // calculate must come after order is set, because it reads the delivery and goods
            // charges from order.
            calculate();
        });
    }

    /**
     * The subtotal is delivery fee + weight charge + remote charge + goods charge, with number
     * turning rejected text into 0. For example, knight_charge "10", weight charge 3.5, remote "2"
     * and an empty good_charge give 10 + 3.5 + 2 + 0, shown as 15.50.
     */
    private void calculate() {
        weight_charge = FutileUtils.getWeightMoney(good_weight, price);
        double subtotal = GotoOrdersActivity.number(order.getKnight_charge()) + weight_charge + GotoOrdersActivity.number(remote_charge) + GotoOrdersActivity.number(order.getGood_charge());
        mSubordWeight.setText(good_weight + "kg");
        mSubordWeicharge.setText(GotoOrdersActivity.money(weight_charge));
        mTvRemoteCharge.setText(GotoOrdersActivity.money(remote_charge));
        mSubordSubtotal.setText(GotoOrdersActivity.money(subtotal));
    }

    @OnClick({R.id.subord_back, R.id.subord_fresh, R.id.subord_phone, R.id.ll_remote_price, R.id.subord_weightll,
            R.id.subord_ll, R.id.subord_payonline, R.id.subord_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subord_back:
                finish();
                break;
            case R.id.subord_fresh:
                // Passing true skips the cache, so the order is fetched again and the new reply is
                // cached.
                load(true);
                break;
            case R.id.subord_phone:
                GotoOrdersActivity.dial(this, order == null ? "" : order.getSender_phone());
                break;
            case R.id.subord_ll:
                // Tapping the background area hides the soft keyboard.
                showKeyboard(false);
                break;
            case R.id.subord_weightll:
                if (order != null) {
                    // The lambda runs only after input has accepted the text, and input then
                    // recalculates.
                    input(R.string.comfirm_weight_title, good_weight, value -> good_weight = value);
                }
                break;
            case R.id.ll_remote_price:
                if (order != null) {
                    input(R.string.comfirm_remote_title, remote_charge, value -> remote_charge = value);
                }
                break;
            case R.id.subord_payonline:
                confirm("online");
                break;
            case R.id.subord_money:
                confirm("cash");
                break;
        }
    }

    private interface OnValue {
        void set(String value);
    }

    /**
     * Shows a dialog whose decimal-number field starts with the current value. OK hands on only
     * text that isNumber accepts (non-negative numbers) and then recalculates; other text shows an
     * error and keeps the old value. Cancel changes nothing.
     */
    private void input(int title, String now, OnValue onValue) {
        final EditText edit = new EditText(this);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit.setText(now);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(edit)
                .setPositiveButton(R.string.orders_sure, (dialog, which) -> {
                    String value = edit.getText().toString().trim();
                    if (GotoOrdersActivity.isNumber(value)) {
                        onValue.set(value);
                        calculate();
                    } else {
                        showMessage(getString(R.string.comfirm_number_wrong));
                    }
                })
                .setNegativeButton(R.string.orders_notnow, null)
                .show();
    }

    /**
     * Needs a loaded order and a weight above zero. Before loading, a tap does nothing; a weight
     * of zero, or one that fails number, only shows a hint.
     */
    private void confirm(String pay_type) {
        if (order == null) {
            return;
        }
        if (GotoOrdersActivity.number(good_weight) <= 0) {
            showMessage(getString(R.string.zlgjhint));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("pay_type", pay_type);
        params.addFormDataPart("good_weight", good_weight);
        params.addFormDataPart("remote_charge", remote_charge);
        // The remark is read from the editable field, so the knight's edits are what gets sent.
        params.addFormDataPart("remark", mSubordRemarker.getText().toString());
        // postStep adds order_id and knight_id and caches the passing reply under order_id.
        // DoOrdersActivity then loads that cached reply instead of making a request.
        GotoOrdersActivity.postStep(this, URLManager.confirmgood, order_id, params, (info, reply) -> {
            startActivity(new Intent(context, DoOrdersActivity.class).putExtra(Constants.ORDER_ID, order_id));
            finish();
        });
    }
}
