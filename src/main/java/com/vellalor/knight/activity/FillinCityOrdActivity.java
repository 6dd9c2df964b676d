/*
 * Builds and submits a same-city order for a route passed in the launching Intent. initDatas picks
 * one current price from the route's price list. A TextWatcher on the weight field then recomputes
 * the fee through calculationknightcharge on every edit, which keeps knight_charge, weight_charge
 * and the shown fee in step. Tapping the submit view runs cityordmess, which validates the inputs
 * in order and hands a form to getPTcity_order for the POST. A successful reply opens the order
 * screen with the new order id and closes this one.
 */
package com.vellalor.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.Price;
import com.vellalor.knight.entity.Route_Lines;
import com.vellalor.knight.entity.UserInfo;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.NoDoubleClickListener;
import com.vellalor.knight.view.timepicker.TimePickerView;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写同城订单
 */

public class FillinCityOrdActivity extends BaseActivity {
    @BindView(R.id.fillincityord_weight)
    EditText fillincityordWeight;
    @BindView(R.id.fillincityord_goodname)
    EditText fillincityordGoodname;
    @BindView(R.id.fillincityord_sendphone)
    EditText fillincityordSendphone;
    @BindView(R.id.fillincityord_receivephone)
    EditText fillincityordReceivephone;
    @BindView(R.id.fillincityord_bcxx)
    EditText fillincityordBcxx;
    @BindView(R.id.fillincityord_psf)
    TextView fillincityordPsf;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.fillin_xiadan)
    TextView mFillinXiaDan;
    /**
     * Read from stored values in initDatas and sent as knight_id with every order.
     */
    private String knight_id = "";
    /**
     * Fee total as a decimal string. It stays "0" while no current price exists, and it is sent as
     * both knight_charge and subtotal.
     */
    private String knight_charge = "0"; //骑士修改价格
    /**
     * String form of the double returned by FutileUtils.getWeightMoney, e.g. 2.0 becomes "2.0".
     */
    private String weight_charge = "0";
    /**
     * Raw text of the weight field, or "0" when the field is empty. The value "0" blocks
     * submission in cityordmess.
     */
    private String knight_weight = "0";//重量
    /**
     * Taken from the stored user info's allow weight and sent unchanged as real_weight.
     */
    private String real_weight = "0"; //允许的真是重量
    /**
     * The last entry in the route's price list whose knight type is "4" and that is marked
     * current. While it is null the fee is never computed or shown.
     */
    private Price currentprice = null;
    private Route_Lines route_lines;
    private TimePickerView mPickerView;
    /**
     * Sent as start_time. It keeps this initial text until the picker returns a chosen time
     * string.
     */
    private String mPickDate = "立即出发";//时间

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only initDatePickView assigns mPickerView, so it can still be null here if that step
        // never ran.
        if(mPickerView != null){
            mPickerView.dismiss();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fillincityord_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Both values come from FutileUtils storage, and the "json" entry is parsed as the
        // logged-in UserInfo.
        knight_id = FutileUtils.getValue(context,"knight_id");
        String loginjson = FutileUtils.getValue(context,"json");
        UserInfo userInfo= JSON.parseObject(loginjson,UserInfo.class);
        real_weight = userInfo.getAllow_weight(); //允许的真是重量
        Intent intent = getIntent();
        Log.d("FillinCityOrdActivity",intent.getStringExtra("linemess"));
        // The "linemess" extra holds the route as JSON. Its id and sender and receiver coordinates
        // are later sent with the order.
        route_lines =  JSON.parseObject(intent.getStringExtra("linemess"),Route_Lines.class);
        // A type of 0, which is also the default when the extra is absent, reads the share price
        // list, and 1 reads the knight price list. Any other value leaves pricestr empty, so no
        // current price is chosen.
        int type = intent.getIntExtra("type",0);
        String pricestr = "";
        switch (type){
            case 0://市场价格
                pricestr = route_lines.getKnight_share_price();
                break;
            case 1://底价
                pricestr = route_lines.getKnight_price();
                break;
        }
        if(!pricestr.equals("")){
            List<Price> pricelist = JSON.parseArray(pricestr,Price.class);
            // Later matches overwrite earlier ones, so with two current entries of type "4" the
            // second one is used.
            for(int i = 0; i < pricelist.size();i++){
                Price pricept = pricelist.get(i);
                if(pricept.getKnight_type().equals("4")){
                    if(pricept.getIs_current_price().equals(Constants.CURRENT_PRICE_NOW)){
                        currentprice = pricept;
                    }
                }
            }
        }
        //同城重量
        fillincityordWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field maps to "0" rather than "", so the fee is recomputed for zero
                // weight and submission is refused.
                if(!editable.toString().equals("")){
                    knight_weight = editable.toString();
                }else{
                    knight_weight = "0";
                }
                calculationknightcharge();
            }
        });
        // The watcher is registered above, so this setText already triggers a fee calculation with
        // the price's basic weight.
        if(currentprice != null){
            fillincityordWeight.setText(currentprice.getBasic_weight());
        }
        calculationknightcharge();
        initDatePickView();
        initClickLinstener();
    }

    private void initClickLinstener() {
        // Submission runs from NoDoubleClickListener's onNoDoubleClick hook, not from a plain
        // onClick.
        mFillinXiaDan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                cityordmess();
            }
        });
    }

    /**
     * 时间控件初始化设置
     */
    private void initDatePickView() {
        mPickerView = new TimePickerView(this,date ->{
            // The picked string is shown on screen and also kept for the start_time form field.
            mPickDate = date;
            mTvTime.setText(mPickDate);
        });
    }

    @OnClick({R.id.fillincityord_back, R.id.ll_time})
    public void onViewClicked(View view) {
        // Runs for both the back and time views, before the activity finishes or the picker opens.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.fillincityord_back:
                finish();
                break;
            case R.id.ll_time:
                mPickerView.show();
                break;
        }
    }

    /**
     * 计算配送费
     */
    private void calculationknightcharge() {
        // Without a current price, the fee text and knight_charge keep their previous values.
        if(currentprice != null){
            // getPrice must be a numeric string, because Double.parseDouble throws
            // NumberFormatException otherwise.
            double basic = Double.parseDouble(currentprice.getPrice());
            // The weight money depends on both the typed weight string and the chosen price, which
            // are passed together to FutileUtils.getWeightMoney.
            double wcharge = FutileUtils.getWeightMoney(knight_weight,currentprice);
            weight_charge = wcharge+"";
            // The sum is taken in decimal, e.g. price "5" plus weight money 2.0 gives "7.0", always
            // with a decimal part, and "5.1" plus 3.3 gives "8.4".
            knight_charge = BigDecimal.valueOf(basic).add(BigDecimal.valueOf(wcharge))+"";
            // Html.fromHtml renders the amount in the given colour after the fee label.
            fillincityordPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥"+knight_charge+"</font>"));
        }
    }

    /**
     * 提交 同城订单
     */
    private void cityordmess() {
        String goodname = fillincityordGoodname.getText().toString();
        String sendphone = fillincityordSendphone.getText().toString();
        String receivephone = fillincityordReceivephone.getText().toString();
        String remark = fillincityordBcxx.getText().toString();
        // Checks run in this order and only the first failure is shown; the form is built only
        // when every check passes. An empty weight field counts as "0" here.
        if(knight_weight.equals("0")){
           showMessage("请填写物品重量");
        }else if(goodname.equals("")){
            showMessage("请填写物品名称");
        }else if(!FutileUtils.contentisphone(sendphone)){
            showMessage("发货人电话输入不正确");
        }else if(!FutileUtils.contentisphone(receivephone)){
            showMessage("收货人电话输入不正确");
        }else{
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("knight_id",knight_id);
            // The same knight type "4" that initDatas used to pick the current price.
            params.addFormDataPart("knight_type","4");
            params.addFormDataPart("sender_phone",sendphone);
            params.addFormDataPart("reciever_phone",receivephone);
            params.addFormDataPart("start_time",mPickDate); //发件时间
            params.addFormDataPart("good_name",goodname);
            params.addFormDataPart("good_weight",knight_weight); //商家计算的重量 现在保持一致
            params.addFormDataPart("knight_charge",knight_charge); //配送费用
            // The same fee string goes into both knight_charge and subtotal.
            params.addFormDataPart("subtotal",knight_charge); //配送费用
            params.addFormDataPart("order_source",Constants.ORDER_SOURCE_ANDROID);   //订单来源
            params.addFormDataPart("remark",remark);
            params.addFormDataPart("is_share_order","1");
            params.addFormDataPart("real_weight",real_weight); //数据库的預設重量
            params.addFormDataPart("knight_route_id",route_lines.getId()); //路线id
            // house_number is always sent as an empty field.
            params.addFormDataPart("house_number","");
            params.addFormDataPart("weight_charge",weight_charge); //重量费用
            params.addFormDataPart("sender_latitude",route_lines.getSender_lat()); //开始纬度
            params.addFormDataPart("sender_longitude",route_lines.getSender_lng()); //开始经度
            params.addFormDataPart("reciever_latitude",route_lines.getReciever_lat()); //结束纬度
            params.addFormDataPart("reciever_longitude",route_lines.getReciever_lng()); //结束经度
            params.addFormDataPart("appname","二班长跑跑"); //应用名称
            params.addFormDataPart("company",Constants.ComPany); //骑士对应的商家

            getPTcity_order(params);
        }
    }

    /**
     * 同城订单下单
     */
    private void getPTcity_order(RequestParams params) {
        // Without a network connection the request is not sent, and the loading view never
        // appears.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        LogUtil.showELog(TAG, "url>>>https://delivery.example/customersv2/knight_create_city");
        LogUtil.showELog(TAG, "params>>>" + params.toString());
        HttpRequest.post("https://delivery.example/customersv2/knight_create_city", params,new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }
            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "同城货运下单" + obj.toString());
                    // Only a result of "pass" counts as success. Any other result shows the
                    // reply's message field.
                    if (obj.getString("result").equals("pass")) {
                        String id = obj.getJSONObject("order").getString("id");
                        // The whole reply is stored with the order id as its key. The order screen
                        // then opens with that id, and this activity closes.
                        FutileUtils.saveValue(context,id,obj.toString());
                        ActivityJumpControl.getInstance(activity).gotoGotoOrdersActivity(id);
                        finish();
                    } else {
                        String message = obj.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }
            // The loading view is hidden in onFinish.
            @Override
            public void onFailure(int errorCode, String msg) {
                // Any request failure shows the generic network error text; errorCode and msg are
                // not displayed.
                showMessage(getResources().getString(R.string.httperr));
            }
            @Override
            public void onFinish() {
                // Hides the loading view that onStart showed, once the request has ended.
                dismissloading();
            }
        });
    }


}
