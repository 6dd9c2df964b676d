/*
 * Settles a picked-up order. load fetches the order through GotoOrdersActivity.loadOrder and fills
 * the fee breakdown, addresses and remark; it passes fromServer false at start and true on
 * refresh. Photos come back from UpPhotoActivity as a comma-separated string kept in photos, and
 * the first one is shown as a thumbnail. settle posts the photos and remark for the order to
 * either the online-payment URL or the cash URL through GotoOrdersActivity.postStep. On success it
 * forgets the order in Constants.IS_SHARE_ORDER_MAP and opens the main screen with the subtotal.
 */
package com.vellalor.knight.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.squareup.picasso.Picasso;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.OrderInfo;
import com.vellalor.knight.entity.Price;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.URLManager;


/**
 * 结算：显示各项费用，上传货物照片，在线支付或收现金结算，然后回到主界面。
 */
public class SubmitOrderActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the photo screen's reply.
     */
    static final int REQUEST_PHOTOS = 100;

    @BindView(R.id.houseNumber_tv)
    TextView houseNumberTv;
    @BindView(R.id.ll_beizhu)
    LinearLayout ll_beizhu;
    @BindView(R.id.subord_dis)
    TextView subordDis;
    @BindView(R.id.subord_discharge)
    TextView subordDischarge;
    @BindView(R.id.subord_goodchargedif)
    TextView subordGoodchargedif;
    @BindView(R.id.subord_goodmoney)
    TextView subordGoodmoney;
    @BindView(R.id.subord_goodname)
    TextView subordGoodname;
    @BindView(R.id.subord_goodphoto)
    LinearLayout subordGoodphoto;
    @BindView(R.id.subord_goodphotoiv)
    ImageView subordGoodphotoiv;
    @BindView(R.id.subord_money)
    TextView subordMoney;
    @BindView(R.id.subord_odtime)
    TextView subordOdtime;
    @BindView(R.id.subord_orderid)
    TextView subordOrderid;
    @BindView(R.id.subord_ordertype)
    TextView subordOrdertype;
    @BindView(R.id.subord_payonline)
    TextView subordPayonline;
    @BindView(R.id.subord_phone)
    TextView subordPhone;
    @BindView(R.id.subord_recievaddress)
    TextView subordRecievaddress;
    @BindView(R.id.subord_remarker)
    EditText subordRemarker;
    @BindView(R.id.subord_sendaddress)
    TextView subordSendaddress;
    @BindView(R.id.subord_startprice)
    TextView subordStartprice;
    @BindView(R.id.subord_subtotal)
    TextView subordSubtotal;
    @BindView(R.id.subord_time)
    TextView subordTime;
    @BindView(R.id.subord_toptv)
    TextView subordToptv;
    @BindView(R.id.subord_weicharge)
    TextView subordWeicharge;
    @BindView(R.id.subord_weight)
    TextView subordWeight;
    @BindView(R.id.subord_weightiv)
    ImageView subordWeightiv;
    @BindView(R.id.subord_goodnamell)
    LinearLayout subord_goodnamell;
    @BindView(R.id.tv_remote_charge)
    TextView tv_remote_charge;
    @BindView(R.id.tv_remote_charge_up)
    ImageView tv_remote_charge_up;

    /**
     * Replaced in initDatas by the ORDER_ID extra, which is then used both for loading and for
     * posting.
     */
    private String order_id = "";
    private OrderInfo order;
    /**
     * Comma-separated photo references; empty until the photo screen returns, and sent as-is by
     * settle.
     */
    private String photos = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra(Constants.ORDER_ID);
        // Starts with fromServer false; the refresh button calls load(true) instead.
        load(false);
    }

    private void load(boolean fromServer) {
        // Every view is refilled from info on each load, so a refresh overwrites any remark typed
        // since the last load.
        GotoOrdersActivity.loadOrder(this, order_id, fromServer, (info, reply) -> {
            order = info;
            Price price = GotoOrdersActivity.priceOf(reply);
            // The start price is the price table's value capped by the knight charge, and the
            // distance charge is the rest. For example, a price of "8" with a charge of "12" gives
            // 8 and 4, and a price of "15" gives 12 and 0. A non-numeric or missing price puts the
            // whole charge into start and 0 into distance.
            double start = price != null && GotoOrdersActivity.isNumber(price.getPrice())
                    ? Math.min(Double.parseDouble(price.getPrice()), GotoOrdersActivity.number(info.getKnight_charge())) : GotoOrdersActivity.number(info.getKnight_charge());
            subordOrderid.setText(getString(R.string.orders_id_format, info.getId()));
            subordOrdertype.setText(GotoOrdersActivity.orderTypeName(info.getOrder_type()));
            subordTime.setText(GotoOrdersActivity.nonNull(info.getStart_time()));
            subordOdtime.setText(GotoOrdersActivity.nonNull(info.getCreated_at()));
            subordSendaddress.setText(GotoOrdersActivity.nonNull(info.getSender_address()));
            subordRecievaddress.setText(GotoOrdersActivity.nonNull(info.getReciever_address()));
            subordPhone.setText(GotoOrdersActivity.nonNull(info.getReciever_phone()));
            subordGoodname.setText(GotoOrdersActivity.nonNull(info.getGood_name()));
            houseNumberTv.setText(GotoOrdersActivity.nonNull(info.getHouse_number()));
            subordStartprice.setText(GotoOrdersActivity.money(start));
            subordDis.setText(getString(R.string.orders_distance_format, GotoOrdersActivity.nonNull(info.getDistance())));
            subordDischarge.setText(GotoOrdersActivity.money(GotoOrdersActivity.number(info.getKnight_charge()) - start));
            subordGoodmoney.setText(GotoOrdersActivity.money(info.getGood_charge()));
            // The goods-difference line shows the subtotal only for cash orders and zero for any
            // other pay type.
            subordGoodchargedif.setText("cash".equals(info.getPay_type()) ? GotoOrdersActivity.money(info.getSubtotal()) : GotoOrdersActivity.money(0));
            subordWeight.setText(GotoOrdersActivity.nonNull(info.getGood_weight()) + "kg");
            subordWeicharge.setText(GotoOrdersActivity.money(info.getWeight_charge()));
            tv_remote_charge.setText(GotoOrdersActivity.money(info.getRemote_charge()));
            subordSubtotal.setText(GotoOrdersActivity.money(info.getSubtotal()));
            subordRemarker.setText(GotoOrdersActivity.nonNull(info.getRemark()));
        });
    }


    @OnClick({R.id.subord_back, R.id.subord_fresh, R.id.subord_phone, R.id.subord_goodphoto, R.id.subord_payonline,
            R.id.subord_money, R.id.tv_remote_charge_up, R.id.subord_goodnamell, R.id.subord_weightll, R.id.subord_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subord_back:
                finish();
                break;
            case R.id.subord_fresh:
                load(true);
                break;
            case R.id.subord_phone:
                // Passes an empty number until an order has been loaded.
                GotoOrdersActivity.dial(this, order == null ? "" : order.getReciever_phone());
                break;
            case R.id.subord_ll:
                // Tapping the outer layout hides the soft keyboard.
                showKeyboard(false);
                break;
            case R.id.subord_goodphoto:
                // Hands the current photo string to the photo screen and waits for its reply under
                // REQUEST_PHOTOS.
                startActivityForResult(new Intent(context, UpPhotoActivity.class).putExtra("photos", photos), REQUEST_PHOTOS);
                break;
            case R.id.subord_weightll:
                toggle(subordWeicharge, subordWeightiv);
                break;
            case R.id.tv_remote_charge_up:
                toggle(tv_remote_charge, tv_remote_charge_up);
                break;
            case R.id.subord_goodnamell:
                // The remark block has no arrow, so null skips the rotation.
                toggle(ll_beizhu, null);
                break;
            case R.id.subord_payonline:
                settle(URLManager.submit_order_new);
                break;
            case R.id.subord_money:
                // Both payment buttons go through settle and differ only in the URL they post to.
                settle(URLManager.pay_cash3);
                break;
        }
    }

    /**
     * Flips detail between visible and gone, treating GONE and INVISIBLE alike as hidden; an arrow
     * turns to 0 degrees when opening and 180 when closing.
     */
    private static void toggle(View detail, ImageView arrow) {
        boolean show = detail.getVisibility() != View.VISIBLE;
        detail.setVisibility(show ? View.VISIBLE : View.GONE);
        if (arrow != null) {
            arrow.setRotation(show ? 0 : 180);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply keeps the previous photos.
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK && data != null) {
            photos = GotoOrdersActivity.nonNull(data.getStringExtra("photos"));
            if (!TextUtils.isEmpty(photos)) {
                // Only the first of the comma-separated photos is previewed, resized and cropped
                // to 150 by 150 pixels.
                Picasso.with(context).load(Uri.parse(photos.split(",")[0])).resize(150, 150).centerCrop().into(subordGoodphotoiv);
            }
        }
    }

    private void settle(String url) {
        // Nothing is sent until load has delivered an order.
        if (order == null) {
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("photos", photos);
        params.addFormDataPart("remark", subordRemarker.getText().toString());
        GotoOrdersActivity.postStep(this, url, order_id, params, (info, reply) -> {
            showMessage(getString(R.string.submit_done));
            // Removing the id keeps the settled order out of Constants.IS_SHARE_ORDER_MAP, as
            // NewOrderActivity also does for orders it does not take on.
            Constants.IS_SHARE_ORDER_MAP.remove(order_id);
            ActivityJumpControl.getInstance(activity).gotoMainActivity("main", order_id, info.getSubtotal(), "", "");
            finish();
        });
    }
}
