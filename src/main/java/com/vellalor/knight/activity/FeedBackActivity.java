/*
 * Lets a rider type feedback, shows a live character count, and posts the text to a server.
 * initDatas reads the stored knight_id and sets up the length filter and counter on the bound edit
 * box. Tapping submit trims the text, then either warns about empty content or calls feedback.
 * feedback checks the network, posts form fields, shows a loading indicator for the request's
 * duration, and closes the screen after the user confirms a success dialog.
 */
package com.vellalor.knight.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.knight.R;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {


    private String TAG = "FeedBackActivity";
    /**
     * Empty until initDatas reads it from stored values; it is sent as the knight_id form field.
     */
    private String knight_id = "";

    @Override
    protected int bindLayout() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

        // editFeedback is used just below, so the bound views must already be injected when
        // initDatas runs.
        knight_id = FutileUtils.getValue(context, "knight_id");

        // Setting the filter array replaces any filters the edit box had from its layout.
        editFeedback.setFilters(new InputFilter[]{FutileUtils.getMyLengthFilter(this)});
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a fixed 100; typing "hello" shows "5/100", and
                // deleting all text shows "0/100".
                feedbackTextnum.setText(s.length() + "/100");
            }
        });
    }

    @OnClick({R.id.feedback_back, R.id.feedback_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_back:
                finish();
                break;
            case R.id.feedback_yes:
                // Trimming means input of only spaces becomes "" and gets the warning dialog
                // instead of being sent.
                String fb = editFeedback.getText().toString().trim();
                if (fb.equals("")) {
                    dialogdefault("温馨提示", "内容不能为空!", "知道了", "", null, null);
                } else {
                    feedback(fb);
                }
                break;
        }
    }

    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.feedback_textnum)
    TextView feedbackTextnum;

    /**
     * 意见反馈
     */
    private void feedback(String content) {
        // Without a connection no request is made and no loading indicator appears.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("knight_id", knight_id);
        params.addFormDataPart("content", content);//content  反馈内容
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);

        // onStart shows the loading indicator and onFinish hides it, so the indicator covers both
        // success and failure paths.
        HttpRequest.post("https://api-server.example/knights/feedback", params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "意见反馈>>>" + obj.toString());
                    // Only a "result" of "pass" counts as success; any other value shows the
                    // server's "message" field.
                    if (obj.getString("result").equals("pass")) {
                        // The activity closes only when the user taps the dialog button, not as
                        // soon as the response arrives.
                        dialogdefault("温馨提示", "反馈已提交,谢谢！", "知道了", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, null);
                    } else {
                        String message = obj.getString("message");
                        showMessage(message);
                    }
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
