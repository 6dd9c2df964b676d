/*
 * Lets a knight place a new order using one of three forms, with one form shown at a time. On
 * start it asks the server for the knight's create and real weight values, and every outcome ends
 * in creatForms, which builds all three forms once (with zeros when nothing usable came back).
 * Picked addresses come back through onActivityResult; they are written into the shown form, and
 * their coordinates are kept in the point fields. Submit takes the shown form's parameters, adds
 * the knight, company and coordinates, and posts to that form's endpoint. A passing reply is
 * cached under the new order id before the pickup screen opens for it.
 */
package com.vellalor.knight.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.vellalor.knight.R;
import com.vellalor.knight.adapter.TextWatcherAdapter;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.URLManager;
import com.vellalor.knight.view.creatorder.BwmView;
import com.vellalor.knight.view.creatorder.BwsView;
import com.vellalor.knight.view.creatorder.DpdView;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑士下单：帮我送 / 帮我买 / 帮排队三个表单，一次显示一个，切换时清空。
 * 表单要骑士可下单重量和真实重量（getCreateWeight），取到后（失败时按 0）才建表单。
 * 位置由 SearchLoactionActivity 选出，按请求码放回表单：10000 排队地址，10001 发件/购买地址，10002 收件地址；
 * 两端都有时算出直线距离（公里，一位小数）。
 */
public class CreatOrderActivity extends BaseActivity {

    /**
     * These ids are also the values of mShownForm, where -1 means no form is attached yet.
     */
    private static final int FORM_SEND = 0;   //帮我送
    private static final int FORM_BUY = 1;    //帮我买
    private static final int FORM_QUEUE = 2;  //帮排队
    /**
     * A queue result is applied only while the queue form is shown, and start or end results only
     * while the send or buy form is shown.
     */
    public static final int REQUEST_QUEUE_ADDRESS = 10000;
    public static final int REQUEST_START_ADDRESS = 10001;
    public static final int REQUEST_END_ADDRESS = 10002;

    @BindView(R.id.creatorder_tab_send)
    TextView creatorderTabSend;
    @BindView(R.id.creatorder_tab_buy)
    TextView creatorderTabBuy;
    @BindView(R.id.creatorder_tab_queue)
    TextView creatorderTabQueue;
    @BindView(R.id.creatorder_content)
    FrameLayout creatorderContent;

    private String knight_id = "";
    private BwsView mBwsView;
    private BwmView mBwmView;
    private DpdView mDpdView;
    /**
     * Set by tab taps even before the forms exist, so the tab colours follow the user's choice
     * while the weights load.
     */
    private int mShownForm = FORM_SEND;
    /**
     * {latitude, longitude} of the picked start point, null until one is picked. It is cleared on
     * every form switch, so a point picked for one form is never sent with another.
     */
    private double[] mStartPoint;
    private double[] mEndPoint;
    /**
     * Only the queue form uses this point.
     */
    private double[] mQueuePoint;

    @Override
    protected int bindLayout() {
        return R.layout.activity_creat_order;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        knight_id = FutileUtils.getValue(context, Constants.knight_id);
        // Colours the tabs for the default form before any form view exists.
        tipviewselect();
        getCreateWeight();
    }

    @OnClick({R.id.creatorder_back, R.id.creatorder_tab_send, R.id.creatorder_tab_buy, R.id.creatorder_tab_queue, R.id.creatorder_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.creatorder_back:
                finish();
                break;
            case R.id.creatorder_tab_send:
                showForm(FORM_SEND);
                break;
            case R.id.creatorder_tab_buy:
                showForm(FORM_BUY);
                break;
            case R.id.creatorder_tab_queue:
                showForm(FORM_QUEUE);
                break;
            case R.id.creatorder_submit:
                showKeyboard(false);
                submitOrder();
                break;
        }
    }

    /**
     * Every path calls creatForms, using 0 and 0 when no values are known, so the screen always
     * gets its forms.
     */
    private void getCreateWeight() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            creatForms(0, 0);
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("knight_id", knight_id);
        HttpRequest.post(URLManager.getCreateWeight, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading(getResources().getString(R.string.create_loading_forms));
            }

            @Override
            protected void onSuccess(String jsonresult) {
                LogUtil.showELog(TAG, "可下单重量" + jsonresult);
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    if ("pass".equals(obj.getString("result"))) {
                        // optInt yields 0 for a missing or non-numeric field.
                        creatForms(obj.optInt("create_weight"), obj.optInt("real_weight"));
                    } else {
                        showMessage(obj.optString("message"));
                        creatForms(0, 0);
                    }
                } catch (JSONException e) {
                    showMessage(getResources().getString(R.string.jsonerr));
                    creatForms(0, 0);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
                creatForms(0, 0);
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    /**
     * Runs once only: a non-null mBwsView marks the forms as built, and a finishing activity gets
     * none. One watcher instance is shared by all three views. mShownForm is reset to -1 so that
     * showForm's same-form check does not skip attaching the form already chosen.
     */
    private void creatForms(int create_weight, int real_weight) {
        if (mBwsView != null || isFinishing()) {
            return;
        }
        TextWatcherAdapter watcher = new TextWatcherAdapter();
        mBwsView = new BwsView(this, watcher, create_weight, real_weight);
        mBwmView = new BwmView(this, watcher, watcher, create_weight, real_weight);
        mDpdView = new DpdView(this, watcher);
        int form = mShownForm;
        mShownForm = -1;
        showForm(form);
    }

    /**
     * Choosing the shown form again does nothing. Otherwise the choice is recorded and the tabs
     * recoloured first; if the forms are not built yet it stops there and leaves attaching to
     * creatForms. Once built, all three points are cleared and the target form's inputs are reset
     * before it replaces the container content, so switching back gives an empty form.
     */
    private void showForm(int form) {
        if (form == mShownForm) {
            return;
        }
        mShownForm = form;
        tipviewselect();
        if (mBwsView == null) {
            return;
        }
        mStartPoint = null;
        mEndPoint = null;
        mQueuePoint = null;
        View formView;
        if (form == FORM_BUY) {
            mBwmView.resetParams();
            formView = mBwmView.getView();
        } else if (form == FORM_QUEUE) {
            mDpdView.resetParams();
            formView = mDpdView.getView();
        } else {
            mBwsView.resetParams();
            formView = mBwsView.getView();
        }
        creatorderContent.removeAllViews();
        creatorderContent.addView(formView);
    }

    private void tipviewselect() {
        // The selected tab gets the first colour and the other tabs the second.
        creatorderTabSend.setTextColor(mShownForm == FORM_SEND ? Color.parseColor("#36b3a2") : Color.parseColor("#333333"));
        creatorderTabBuy.setTextColor(mShownForm == FORM_BUY ? Color.parseColor("#36b3a2") : Color.parseColor("#333333"));
        creatorderTabQueue.setTextColor(mShownForm == FORM_QUEUE ? Color.parseColor("#36b3a2") : Color.parseColor("#333333"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, results without data and results arriving before the forms
        // exist.
        if (resultCode != RESULT_OK || data == null || mBwsView == null) {
            return;
        }
        String address = data.getStringExtra("address");
        // A missing extra gives 0 for that coordinate.
        double[] point = {data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)};
        if (requestCode == REQUEST_QUEUE_ADDRESS && mShownForm == FORM_QUEUE) {
            mQueuePoint = point;
            mDpdView.setQueueAddress(address);
            return;
        }
        // A start or end result that arrives while the queue form is shown is dropped.
        if (mShownForm == FORM_QUEUE) {
            return;
        }
        if (requestCode == REQUEST_START_ADDRESS) {
            mStartPoint = point;
            if (mShownForm == FORM_BUY) {
                mBwmView.setStartAddress(address);
            } else {
                mBwsView.setStartAddress(address);
            }
        } else if (requestCode == REQUEST_END_ADDRESS) {
            mEndPoint = point;
            if (mShownForm == FORM_BUY) {
                mBwmView.setEndAddress(address);
            } else {
                mBwsView.setEndAddress(address);
            }
        } else {
            return;
        }
        // The distance needs both ends. For example, points 1234 m apart give 1234 / 1000 = 1.234,
        // formatted as "1.2". Locale.US keeps the decimal separator a dot.
        if (mStartPoint != null && mEndPoint != null) {
            float metres = AMapUtils.calculateLineDistance(new LatLng(mStartPoint[0], mStartPoint[1]),
                    new LatLng(mEndPoint[0], mEndPoint[1]));
            String distance = String.format(Locale.US, "%.1f", metres / 1000);
            if (mShownForm == FORM_BUY) {
                mBwmView.setDistance(distance);
            } else {
                mBwsView.setDistance(distance);
            }
        }
    }

    /**
     * Before the forms exist, this only shows the loading text again. A null from getOrderParams
     * stops the submit, and nothing is sent.
     */
    private void submitOrder() {
        if (mBwsView == null) {
            showMessage(getResources().getString(R.string.create_loading_forms));
            return;
        }
        RequestParams params;
        String url;
        if (mShownForm == FORM_BUY) {
            params = mBwmView.getOrderParams();
            url = URLManager.CREATBWMORDER;
        } else if (mShownForm == FORM_QUEUE) {
            params = mDpdView.getOrderParams();
            url = URLManager.CREATDPDORDER;
        } else {
            params = mBwsView.getOrderParams();
            url = URLManager.CREATORDER;
        }
        if (params == null) {
            return;
        }
        params.addFormDataPart("knight_id", knight_id);
        params.addFormDataPart("appname", "二班长跑跑"); //应用名称
        params.addFormDataPart("company", Constants.ComPany); //骑士对应的商家
        // Queue orders carry only the queue point, while send and buy orders carry start and end.
        // A point never picked goes out as an empty string.
        if (mShownForm == FORM_QUEUE) {
            params.addFormDataPart("list_latitude", coordinate(mQueuePoint, 0));
            params.addFormDataPart("list_longitude", coordinate(mQueuePoint, 1));
        } else {
            params.addFormDataPart("sender_latitude", coordinate(mStartPoint, 0));
            params.addFormDataPart("sender_longitude", coordinate(mStartPoint, 1));
            params.addFormDataPart("reciever_latitude", coordinate(mEndPoint, 0));
            params.addFormDataPart("reciever_longitude", coordinate(mEndPoint, 1));
        }
        creatOrder(url, params);
    }

    /**
     * Returns "" when the point is null; otherwise returns the latitude (index 0) or longitude
     * (index 1) as text.
     */
    private static String coordinate(double[] point, int index) {
        return point == null ? "" : String.valueOf(point[index]);
    }

    /**
     * On a passing reply, the whole reply is saved under the new order id, where
     * GotoOrdersActivity.loadOrder finds it, so the pickup screen opens without fetching again.
     */
    private void creatOrder(String url, RequestParams params) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        LogUtil.showELog(TAG, "url>>>" + url);
        LogUtil.showELog(TAG, "params>>>" + params.toString());
        HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "骑士下单" + obj.toString());
                    if ("pass".equals(obj.getString("result"))) {
                        // If order or id is missing, getJSONObject and getString throw
                        // JSONException, which ends in the jsonerr message.
                        String id = obj.getJSONObject("order").getString("id");
                        FutileUtils.saveValue(context, id, obj.toString());
                        ActivityJumpControl.getInstance(activity).gotoGotoOrdersActivity(id);
                        finish();
                    } else {
                        showMessage(obj.optString("message"));
                    }
                } catch (JSONException e) {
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
