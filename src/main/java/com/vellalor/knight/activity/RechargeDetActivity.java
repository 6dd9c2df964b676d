/*
 * Shows a paged list of the courier's withdrawal or recharge transactions and lets the user switch
 * between the two kinds. The intent's "type" extra picks the starting mode. The action and url
 * pair, set there or by the tab clicks, decides both which endpoint is posted to and how the
 * adapter draws each row. A pull-to-refresh or a tab switch calls getrechargewithdrawal, which
 * empties the adapter and loads page 0; reaching the bottom calls getmore, which appends page
 * page_num + 1. The onrefreshing flag links the two paths: load-more is refused until a first page
 * has returned at least one record.
 */
package com.vellalor.knight.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.Withdraw;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.MyBaseAdapter;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.TimeUtils;
import com.vellalor.knight.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDetActivity extends BaseActivity {

    private static final String TAG = RechargeDetActivity.class.getName();
    @BindView(R.id.rechargedet_list)
    ListView rechargedetListview;
    @BindView(R.id.rechargedet_refresh)
    RefreshLayout rechargedetRefresh;
    @BindView(R.id.rechargedet_ll)
    LinearLayout rechargedetLl;
    @BindView(R.id.rechargedet_recharge)
    TextView rechargedetRecharge;
    @BindView(R.id.rechargedet_rechargeline)
    TextView rechargedetRechargeline;
    @BindView(R.id.rechargedet_withdrawal)
    TextView rechargedetWithdrawal;
    @BindView(R.id.rechargedet_withdrawalline)
    TextView rechargedetWithdrawalline;

    /**
     * Read from the stored values in initDatas and sent as a form field with every list request.
     */
    private String knight_id = "";
    /**
     * url and action are always changed together; the adapter checks action while drawing each
     * row, so the endpoint and the row format stay in step.
     */
    private String url = "https://api.courier.example/customersv3/get_withdraw_transactions";
    private String action = "withdrawal";
    /**
     * Backs the adapter; a successful first-page load replaces this reference with the freshly
     * parsed list, and getmore appends to whatever list it then holds.
     */
    private List<Withdraw> list = new ArrayList<Withdraw>();
    private MyBaseAdapter<Withdraw> adapter;
    /**
     * Tab labels and their underline views, kept at matching indexes, which tipviewselect resets
     * to the unselected look before highlighting one.
     */
    private ArrayList<TextView> tiplist = new ArrayList<TextView>();
    private ArrayList<TextView> tiplinelist = new ArrayList<TextView>();
    /**
     * Index of the last page loaded: reset to 0 on refresh and raised by one after each passing
     * getmore, so two load-mores in a row request pages 1 and then 2.
     */
    private int page_num = 0;
    /**
     * Starts true so load-more is ignored until the first response arrives; it becomes false only
     * when that first page holds at least one record.
     */
    private boolean onrefreshing = true;


    @Override
    protected int bindLayout() {
        return R.layout.activity_recharge_det;
    }

    /**
     * Value 0, or a missing extra, selects withdrawal mode; any other value selects recharge mode.
     */
    int myType;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        myType = getIntent().getIntExtra("type", 0);

        if (myType == 0) {
            action = "withdrawal";
            url = "https://api.courier.example/customersv3/get_withdraw_transactions";
        } else {
            action = "recharge";
            url = "https://api.courier.example/customersv4/get_charge_transactions";
        }
        knight_id = FutileUtils.getValue(context, "knight_id");
        // How far the user must pull down before the layout fires onRefresh.
        rechargedetRefresh.setDistanceToTriggerSync(300);
        rechargedetRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getrechargewithdrawal();
            }
        });
        rechargedetRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // While no first page is in place, the loading footer is cleared at once, so it
                // does not keep spinning with no request behind it.
                if (!onrefreshing) {
                    getmore();
                } else {
                    rechargedetRefresh.setLoading(false);
                }
            }
        });
        // creatAdapter also sends the first request, so it must come after url, action and
        // knight_id are set above.
        creatAdapter();
        rechargedetLl.setVisibility(View.GONE);
    }

    @OnClick({R.id.rechargedet_back, R.id.rechargedet_recharge, R.id.rechargedet_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rechargedet_back:
                finish();
                break;
            // Each tab sets action and url together, restyles the tabs and reloads from page 0,
            // because the rows already shown belong to the other mode.
            case R.id.rechargedet_recharge:
                action = "recharge";
                url = "https://api.courier.example/customersv4/get_charge_transactions";
                tipviewselect(rechargedetRecharge, rechargedetRechargeline);
                getrechargewithdrawal();
                break;
            case R.id.rechargedet_withdrawal:
                action = "withdrawal";
                url = "https://api.courier.example/customersv3/get_withdraw_transactions";
                tipviewselect(rechargedetWithdrawal, rechargedetWithdrawalline);
                getrechargewithdrawal();
                break;
        }
    }

    /**
     * Sets every registered tab to grey and enabled with its underline hidden. It then gives the
     * chosen tab the accent colour and a visible underline and disables it, so tapping the current
     * tab again does nothing. The pair is then recorded for later resets.
     */
    private void tipviewselect(TextView tipview, TextView tipline) {
        for (int i = 0; i < tiplist.size(); i++) {
            TextView tip = tiplist.get(i);
            TextView tipline1 = tiplinelist.get(i);
            tip.setEnabled(true);
            tip.setTextColor(Color.parseColor("#666666"));
            tipline1.setVisibility(View.INVISIBLE);
        }
        tipview.setTextColor(Color.parseColor("#36b3a2"));
        tipline.setVisibility(View.VISIBLE);
        tipview.setEnabled(false);
        tiplist.add(tipview);
        tiplinelist.add(tipline);
    }

    private void creatAdapter() {
        adapter = new MyBaseAdapter<Withdraw>(this, R.layout.mybill_activity_item, list) {
            @Override
            protected void initialData(int position, View converView, ViewGroup viewgroup) {
                TextView shijian = converView.findViewById(R.id.shijian);
                TextView expends = converView.findViewById(R.id.expends);
                TextView yue = converView.findViewById(R.id.yue);

                Withdraw withdraw = this.getItem(position);
                // action is read when the row is drawn, not when the data arrived, so all rows
                // follow the mode that is current.
                if (action.equals("withdrawal")) {
                    String status = withdraw.getStatus();
                    // A withdraw amount of "50" is shown as "-50元"; recharge rows below use a "+"
                    // prefix instead.
                    String withdraw_amount = "-" + withdraw.getWithdraw_amount() + "元";
                    String created_at = withdraw.getCreated_at();
                    final String reason = withdraw.getReason();


                    // Reformats the timestamp to drop the seconds, going from HH:mm:ss to HH:mm.
                    String datetime = TimeUtils.datetoDate(created_at, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");

                    shijian.setText(datetime);
                    expends.setText(withdraw_amount);
                    String statustip ;
                    // List rows are recycled, so a tap handler left by an earlier status-"3" row
                    // must be cleared before this row decides whether it needs one.
                    converView.setOnClickListener(null);
                    // Code "2" and code "3" each map to their own label, and only "3" also gets a
                    // tap handler; any other code falls to the default label.
                    switch (status) {
                        case "2":
                            statustip = "已通过";
                            break;
                        case "3":
                            statustip = "已驳回";
                            converView.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  // An empty reason is replaced by fixed placeholder
                                                                  // text; the dialog has a single button and no
                                                                  // callbacks.
                                                                  dialogdefault("已驳回",reason.equals("")?"未填写原因":reason,"确定","",null,null,false);
                                                              }
                                                          }
                            );
                            break;
                        default:
                            statustip = "审核中";
                            break;
                    }
                    yue.setText(statustip);
                } else {
                    String recharge_amount = "+" + withdraw.getRecharge() + "元";
                    String created_at = withdraw.getCreated_at();

                    String datetime = TimeUtils.datetoDate(created_at, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");

                    shijian.setText(datetime);
                    expends.setText(recharge_amount);
                    // Recharge rows carry no status field here, so each one shows the same fixed
                    // label.
                    yue.setText("已完成");
                }

            }
        };
        rechargedetListview.setAdapter(adapter);
        adapter.setList(list);
        // Loads the first page as soon as the adapter is attached.
        getrechargewithdrawal();
    }

    /**
     * Reloads from page 0. With no network it only shows an error and stops the refresh spinner,
     * leaving the current rows and paging state as they were.
     */
    private void getrechargewithdrawal() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            rechargedetRefresh.setRefreshing(false);
        } else {
            // The adapter is emptied before the request, so if the response is not "pass" or has
            // no records, the list stays empty and onrefreshing stays true, which keeps load-more
            // blocked.
            adapter.removeAll();
            adapter.notifyDataSetChanged();
            onrefreshing = true;
            page_num = 0;
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("knight_id", knight_id);
            params.addFormDataPart("page_number", "0");
            params.addFormDataPart("appname", "二班长跑跑");
            params.addFormDataPart("company", Constants.ComPany);
            HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "提现充值列表" + obj.toString());
                        if (obj.getString("result").equals("pass")) {
                            String datastr = obj.getString("records");
                            // Replaces the list field itself, so later getmore calls append to
                            // this parsed list rather than to the old one.
                            list = JSON.parseArray(datastr, Withdraw.class);
                            if (list != null && list.size() > 0) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                                onrefreshing = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage(getResources().getString(R.string.jsonerr));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LogUtil.showELog(TAG, "提现充值列表onFailure" + errorCode);
                    showMessage(getResources().getString(R.string.httperr));
                }

                @Override
                public void onFinish() {
                    // Runs after success or failure, so the refresh spinner always stops once the
                    // request ends.
                    rechargedetRefresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Loads and appends the next page using the same url and form fields as the first page, except
     * for the page number.
     */
    private void getmore() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            rechargedetRefresh.setLoading(false);
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("knight_id", knight_id);
            // The expression is evaluated left to right, so the numbers are added before the text
            // is joined: page_num 0 gives "1", not "01".
            params.addFormDataPart("page_number", page_num + 1 + "");
            params.addFormDataPart("appname", "二班长跑跑");
            params.addFormDataPart("company", Constants.ComPany);
            HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "提现充值列表" + obj.toString());
                        // Read like the first page: result "pass" with the records under "records".
                        if (obj.getString("result").equals("pass")) {
                            List<Withdraw> newList = JSON.parseArray(obj.getString("records"), Withdraw.class);
                            // Rows are appended only when the list already has items, which
                            // matches the onLoad guard that allows getmore only after a non-empty
                            // first page.
                            if (list != null && list.size() > 0) {
                                list.addAll(newList);
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                            // The page counter advances after any "pass" response, even one that
                            // added no rows.
                            page_num++;
                        } else {
                            // A non-"pass" response shows the server's own "msg" text instead of a
                            // fixed error string.
                            String message = obj.getString("msg");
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
                    // Stops the loading footer whether the request succeeded or failed.
                    rechargedetRefresh.setLoading(false);
                }
            });
        }
    }
}
