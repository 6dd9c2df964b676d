/*
 * Builds one purchase-style order form from its layout and turns what it shows into request
 * parameters. The fields are a buy address, a receiver address, a distance, the receiver phone,
 * the goods weight, the goods price and a remark. The owning CreatOrderActivity attaches
 * getView(), starts location searches through onViewClicked, and writes the results back with
 * setStartAddress, setEndAddress and setDistance. getOrderParams checks the shown text in a fixed
 * order and returns form data, or null after one message. resetParams restores the empty and
 * placeholder texts those checks look for.
 */
package com.vellalor.knight.view.creatorder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.knight.R;
import com.vellalor.knight.activity.CreatOrderActivity;
import com.vellalor.knight.adapter.TextWatcherAdapter;
import com.vellalor.knight.tools.ActivityJumpControl;

public class BwmView {
    private CreatOrderActivity mActivity;
    private ViewGroup mBwmView;
    @BindView(R.id.tv_bwm_buy_location)
    TextView mTvBwmBuyLocation;
    @BindView(R.id.tv_bwm_receiver_location)
    TextView mTvBwmReceiverLocation;
    @BindView(R.id.et_bwm_receiver_phone)
    EditText mEtBwmReceiverPhone;
    @BindView(R.id.et_bwm_remark)
    EditText mEtBwmRemark;
    @BindView(R.id.tv_bwm_distance)
    TextView mTvBwmDistance;
    @BindView(R.id.et_bwm_good_weight)
    EditText mEtBwmGoodWeight;
    private int mCreateWeight;
    /**
     * Sent unchanged as real_weight, so it does not follow what the user types into the weight
     * field.
     */
    private int mRealWeight;
    @BindView(R.id.et_bwm_good_price)
    EditText mEtBwmGoodPrice;

    public BwmView(CreatOrderActivity activity, TextWatcherAdapter textWatcher, TextWatcherAdapter priceWatcher,int create_weight,int real_weight) {
        mActivity = activity;
        // The layout is inflated with no parent, so it shows only once the activity adds getView()
        // to its own layout.
        mBwmView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_bwm, null);
        mCreateWeight=create_weight;
        mRealWeight=real_weight;
        // Binding must come before initData, because the @BindView fields stay null until
        // ButterKnife fills them from this layout.
        ButterKnife.bind(this, mBwmView);
        initData(textWatcher,priceWatcher);
    }

    /**
     * The watchers come from the caller, which thus sees each edit of the weight and price fields
     * as it happens; this class reads those fields only in getOrderParams.
     */
    private void initData(TextWatcherAdapter watcher,TextWatcherAdapter priceWatcher) {
        mEtBwmGoodWeight.addTextChangedListener(watcher);
        mEtBwmGoodPrice.addTextChangedListener(priceWatcher);
    }

    /**
     * The two address texts restored here are the exact strings getOrderParams compares against,
     * including the three spaces after the colon, so both places must change together.
     */
    public void resetParams() {
        mTvBwmDistance.setText("0公里");
        mEtBwmReceiverPhone.setText("");
        mTvBwmReceiverLocation.setText("收货地址:   请选择收货地址");
        mTvBwmBuyLocation.setText("购买地址:   请选择购买地址");
        mEtBwmGoodPrice.setText("");
        mEtBwmRemark.setText("");
        mEtBwmGoodWeight.setText("");
    }

    public ViewGroup getView() {
        return mBwmView;
    }

    /**
     * Both address labels share this handler, and each passes its own request code to the location
     * search so the two searches can be told apart.
     */
    @OnClick({R.id.tv_bwm_buy_location, R.id.tv_bwm_receiver_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bwm_buy_location:
                // The buy address is the start and the receiver address the end, as BwsView's
                // send and receive fields.
                ActivityJumpControl.getInstance(mActivity).gotoSearchLoactionActivity(CreatOrderActivity.REQUEST_START_ADDRESS);
                break;
            case R.id.tv_bwm_receiver_location:
                ActivityJumpControl.getInstance(mActivity).gotoSearchLoactionActivity(CreatOrderActivity.REQUEST_END_ADDRESS);
                break;
        }
    }

    /**
     * Each field is read trimmed and then checked in this order: receiver phone, buy address,
     * receiver address, distance, weight, price. The first failure shows its message and the
     * method returns null, so callers must check for null.
     */
    public RequestParams getOrderParams() {
        String startaddress = mTvBwmBuyLocation.getText().toString().trim();
        String endaddress = mTvBwmReceiverLocation.getText().toString().trim();
        String reciever_phone = mEtBwmReceiverPhone.getText().toString().trim();
        String distance = mTvBwmDistance.getText().toString().trim();
        String good_weight = mEtBwmGoodWeight.getText().toString().trim();
        String remark = mEtBwmRemark.getText().toString().trim();
        String goodPrice = mEtBwmGoodPrice.getText().toString().trim();
        RequestParams params = null;
        if (TextUtils.isEmpty(reciever_phone)) {
            mActivity.showMessage(mActivity.getResources().getString(R.string.sjrdhhint));
        } else if ("购买地址:   请选择购买地址".equals(startaddress)) {
            mActivity.showMessage("请选择购买地址");
        } else if ("收货地址:   请选择收货地址".equals(endaddress)) {
            mActivity.showMessage("请选择收货地址");
        } else if (TextUtils.isEmpty(distance)) {
            mActivity.showMessage("距离计算有误,请重新选择起始位置");
        } else if (TextUtils.isEmpty(good_weight)) {
            mActivity.showMessage(mActivity.getResources().getString(R.string.zlgjhint));
        }else if (TextUtils.isEmpty(goodPrice)){
            mActivity.showMessage("请输入物品价格");
        }else {
            params = new RequestParams(mActivity);
            // The one receiver phone field fills both buy_phone and reciever_phone.
            params.addFormDataPart("buy_phone", reciever_phone);
            params.addFormDataPart("reciever_phone", reciever_phone);
            // Removes the label and trims, so "购买地址:   Mall" becomes "Mall". The placeholder
            // cannot reach this line because the check above rejects it.
            params.addFormDataPart("buy_address", startaddress.replace("购买地址:", "").trim());
            params.addFormDataPart("reciever_address", endaddress.replace("收货地址:", "").trim());
            params.addFormDataPart("good_weight", good_weight);
            params.addFormDataPart("good_charge", goodPrice);
            params.addFormDataPart("real_weight", mRealWeight);
            params.addFormDataPart("remark", remark);
            // After setDistance("3.5") the field shows "3.5公里", which is sent here as "3.5".
            params.addFormDataPart("distance", distance.replace("公里", "").trim());
        }
        return params;
    }

    /**
     * Null or empty input keeps the current text, so a search that returns nothing leaves the
     * earlier address or the placeholder.
     */
    public void setStartAddress(String startaddress) {
        if (!TextUtils.isEmpty(startaddress)) {
            mTvBwmBuyLocation.setText("购买地址:   " + startaddress);
        }
    }

    public void setEndAddress(String endAddress){
        if (!TextUtils.isEmpty(endAddress)) {
            mTvBwmReceiverLocation.setText("收货地址:   " + endAddress);
        }
    }

    /**
     * The suffix added here is the one getOrderParams strips before sending.
     */
    public void setDistance(String distance) {
        if (!TextUtils.isEmpty(distance)) {
            mTvBwmDistance.setText(distance+"公里");
        }
    }
}
