/*
 * Builds a queue-up order form and turns what it shows into request parameters. It holds a queue
 * address chosen through a location search, a customer phone, the queue content and a time field.
 * CreatOrderActivity attaches getView(), starts the search from onViewClicked, and writes the
 * chosen place back through setQueueAddress. getOrderParams sends the phone, content and address.
 * The time field is only watched through the caller's TextWatcherAdapter.
 */
package com.vellalor.knight.view.creatorder;

import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class DpdView {
    private CreatOrderActivity mActivity;
    @BindView(R.id.tv_dpd_location)
    TextView mTvDpdLocation;
    @BindView(R.id.et_dpd_customer_phone)
    EditText mEtDpdCustomerPhone;
    @BindView(R.id.et_dpd_content)
    EditText mEtDpdContent;
    @BindView(R.id.et_dpd_time)
    EditText mEtDpdTime;
    private ViewGroup mDpdView;

    public DpdView(CreatOrderActivity activity, TextWatcherAdapter textWatcher) {
        mActivity = activity;
        mDpdView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_dpd, null);
        // Binding must come before initData, since the bound fields are null until then.
        ButterKnife.bind(this, mDpdView);
        initData(textWatcher);
    }

    /**
     * The caller's watcher sees every edit of the time field; getOrderParams does not include that
     * field.
     */
    private void initData(TextWatcherAdapter textWatcher) {
        mEtDpdTime.addTextChangedListener(textWatcher);

    }

    public void resetParams() {
        mEtDpdCustomerPhone.setText("");
        // getOrderParams refuses this placeholder, and strips the "排队地址:" label before sending.
        mTvDpdLocation.setText("排队地址:   请选择排队地址");
        mEtDpdContent.setText("");
        mEtDpdTime.setText("");
    }

    public ViewGroup getView() {
        return mDpdView;
    }

    @OnClick(R.id.tv_dpd_location)
    public void onViewClicked() {
        // This form has one clickable label, so no View argument is needed; the queue request code
        // keeps this search apart from the start and end searches.
        ActivityJumpControl.getInstance(mActivity).gotoSearchLoactionActivity(CreatOrderActivity.REQUEST_QUEUE_ADDRESS);
    }

    /**
     * Null or empty input keeps the previous text, so a search that returns nothing leaves the
     * placeholder, which getOrderParams rejects.
     */
    public void setQueueAddress(String startaddress) {
        if (!TextUtils.isEmpty(startaddress)) {
            mTvDpdLocation.setText("排队地址:   " + startaddress);
        }
    }

    /**
     * Returns null after showing a message if the phone or content is empty after trimming, or
     * no queue address was picked. Callers must check for null.
     */
    public RequestParams getOrderParams() {
        String startaddress = mTvDpdLocation.getText().toString().trim();
        String sender_phone = mEtDpdCustomerPhone.getText().toString().trim();
        String listcontent = mEtDpdContent.getText().toString().trim();
        RequestParams params = null;
        // The value was trimmed above, so a phone of only spaces also counts as empty here.
        if ("".equals(sender_phone)) {
            mActivity.showMessage(mActivity.getResources().getString(R.string.khdhhint));
        } else if ("".equals(listcontent)) {
            mActivity.showMessage(mActivity.getResources().getString(R.string.pdnrhint));
        } else if ("排队地址:   请选择排队地址".equals(startaddress)) {
            mActivity.showMessage("请选择排队地址");
        } else {
            params = new RequestParams(mActivity);
            params.addFormDataPart("list_phone", sender_phone);
            params.addFormDataPart("list_content", listcontent);
            // Removes the label and trims, so "排队地址:   East Gate" is sent as "East Gate".
            params.addFormDataPart("list_address", startaddress.replace("排队地址:", "").trim());
        }
        return params;
    }
}
