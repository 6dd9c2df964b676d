/*
 * Builds a send-and-receive order form and turns what it shows into request parameters. The fields
 * are the sender and receiver locations, both phones, a distance, the goods weight and a remark.
 * The owning CreatOrderActivity attaches getView(), starts location searches through
 * onViewClicked, and writes the results back with setStartAddress, setEndAddress and setDistance.
 * getOrderParams checks the shown text in order and returns form data, or null after one message.
 * resetParams restores the empty and placeholder texts those checks look for.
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

public class BwsView {
    private CreatOrderActivity mActivity;
    @BindView(R.id.tv_send_location)
    TextView mTvSendLocation;
    @BindView(R.id.tv_receive_location)
    TextView mTvReceiveLocation;
    @BindView(R.id.et_send_phone)
    EditText mEtSendPhone;
    @BindView(R.id.et_receiver_phone)
    EditText mEtReceiverPhone;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.et_good_weight)
    EditText mEtGoodWeight;
    private ViewGroup mBwsView;
    /**
     * Fixed at construction; resetParams leaves it alone, so every request from this instance
     * carries the same value.
     */
    private int mCreateWeight;
    private int mRealWeight;

    public BwsView(CreatOrderActivity activity, TextWatcherAdapter textWatcherAdapter,int create_weight,int real_weight) {
        mActivity = activity;
        // The layout is inflated with no parent, so it shows only once the activity adds getView()
        // to its layout.
        mBwsView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_bws, null);
        mCreateWeight=create_weight;
        mRealWeight=real_weight;
        // Must run before initView, which uses a bound field.
        ButterKnife.bind(this, mBwsView);
        initView(textWatcherAdapter);
    }

    /**
     * Each call adds one more listener, and the constructor already makes one call.
     */
    public void initView(TextWatcherAdapter textWatcherAdapter) {
        mEtGoodWeight.addTextChangedListener(textWatcherAdapter);
    }

    @OnClick({R.id.tv_send_location, R.id.tv_receive_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The case order differs from BwmView but the mapping is the same: the receiver
            // location uses the end request code and the sender location the start one.
            case R.id.tv_receive_location:
                ActivityJumpControl.getInstance(mActivity).gotoSearchLoactionActivity(CreatOrderActivity.REQUEST_END_ADDRESS);
                break;
            case R.id.tv_send_location:
                ActivityJumpControl.getInstance(mActivity).gotoSearchLoactionActivity(CreatOrderActivity.REQUEST_START_ADDRESS);

                break;
        }
    }

    /**
     * The location texts set here must match the strings in getOrderParams character for
     * character, including the three spaces after the colon.
     */
    public void resetParams() {
        mTvDistance.setText("0.0公里");
        mEtSendPhone.setText("");
        mTvReceiveLocation.setText("收件位置:   请输入收件位置");
        mTvSendLocation.setText("发件位置:   请输入发件位置");
        mEtReceiverPhone.setText("");
        mEtRemark.setText("");
        mEtGoodWeight.setText("");
    }

    public ViewGroup getView() {
        return mBwsView;
    }

    /**
     * The checks run in this order: sender phone, receiver phone, sender location, receiver
     * location, distance, weight. The first failure shows a message and leaves the result null.
     */
    public RequestParams getOrderParams() {
        String startaddress = mTvSendLocation.getText().toString().trim();
        String endaddress = mTvReceiveLocation.getText().toString().trim();
        String senderPhone = mEtSendPhone.getText().toString().trim();
        String reciever_phone = mEtReceiverPhone.getText().toString().trim();
        String distance = mTvDistance.getText().toString().trim();
        String good_weight = mEtGoodWeight.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        RequestParams params = null;
        if (TextUtils.isEmpty(senderPhone)) {
            mActivity.showMessage(mActivity.getResources().getString(R.string.jjrdhhint));
        } else if (TextUtils.isEmpty(reciever_phone)) {
            mActivity.showMessage(mActivity.getResources().getString(R.string.sjrdhhint));
        } else if (startaddress.equals("发件位置:   请输入发件位置")) {
            mActivity.showMessage("请输入发件位置");
        } else if (endaddress.equals("收件位置:   请输入收件位置")) {
            mActivity.showMessage("请输入收件位置");
        } else if (TextUtils.isEmpty(distance)) {
            mActivity.showMessage("距离计算有误,请重新选择起始位置");
        } else if (TextUtils.isEmpty(good_weight)) {
            mActivity.showMessage(mActivity.getResources().getString(R.string.zlgjhint));
        } else {
            params = new RequestParams(mActivity);
            params.addFormDataPart("sender_phone", senderPhone);
            params.addFormDataPart("reciever_phone", reciever_phone);
            params.addFormDataPart("remark", remark);
            params.addFormDataPart("good_weight", good_weight);
            // Both come from the constructor arguments, not from the weight field.
            params.addFormDataPart("real_weight", mRealWeight);
            params.addFormDataPart("create_weight", mCreateWeight);
            // This form always sends knight_type as "1".
            params.addFormDataPart("knight_type", "1");
            // After setDistance("2.4") the field shows "2.4公里", which is sent here as "2.4".
            params.addFormDataPart("distance", distance.replace("公里", "").trim());
            // Removes the label and the spaces after it, so "发件位置:   A Road" becomes "A Road".
            params.addFormDataPart("sender_address", startaddress.replace("发件位置:", "").trim());
            params.addFormDataPart("reciever_address", endaddress.replace("收件位置:", "").trim());
        }
        return params;
    }

    /**
     * Null or empty input keeps the current text, leaving the placeholder in place if no location
     * was chosen yet.
     */
    public void setStartAddress(String startaddress) {
        if (!TextUtils.isEmpty(startaddress)) {
            mTvSendLocation.setText("发件位置:   " + startaddress);
        }
    }

    public void setEndAddress(String endAddress){
        if (!TextUtils.isEmpty(endAddress)) {
            mTvReceiveLocation.setText("收件位置:   " + endAddress);
        }
    }
    public void setDistance(String distance) {
        if (!TextUtils.isEmpty(distance)) {
            mTvDistance.setText(distance+"公里");
        }
    }
}
