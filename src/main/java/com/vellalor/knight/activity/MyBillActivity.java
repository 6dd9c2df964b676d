/*
 * Shows the rider's bill history as a pull-to-refresh list with two tabs: recharges and
 * commissions. A tab tap sets the request URL and the JSON array key, highlights the tab, and
 * loads page 0 through getzhangdan, which clears the list first. getmore loads the next page and
 * appends it, but only after a first page has arrived non-empty. isloadsuccess blocks tab switches
 * while a first-page request is running, and onrefreshing blocks load-more until getzhangdan
 * succeeds with rows. The same jsarrkey also decides whether rows show the recharge or the expense
 * amount.
 */
package com.vellalor.knight.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.MyBill;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.MyBaseAdapter;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBillActivity extends BaseActivity {
    private MyBaseAdapter<MyBill> adapter;

    @BindView(R.id.mybill_sr)
    TextView mybillSr;
    @BindView(R.id.mybill_sr_line)
    TextView mybillSrLine;
    @BindView(R.id.mybill_zc)
    TextView mybillZc;
    @BindView(R.id.mybill_list)
    ListView mybillList;
    @BindView(R.id.mybill_refresh)
    RefreshLayout mybillRefresh;

    @BindView(R.id.mybill_zc_line)
    TextView mybillZcLine;

    private String knight_id = "";
    /**
     * Gate for tab taps. It is cleared when a first-page load starts and set again in onFinish or
     * when offline, so taps during a load are ignored.
     */
    private boolean isloadsuccess = true;
    /**
     * tiplist and tiplinelist are indexed together in tipviewselect, so they must always grow in
     * pairs.
     */
    private ArrayList<TextView> tiplist = new ArrayList<>();
    private ArrayList<TextView> tiplinelist = new ArrayList<>();

    private List<MyBill> list = new ArrayList<>();
    /**
     * Index of the last page loaded. getzhangdan resets it to 0, and getmore asks for page_num +
     * 1.
     */
    private int page_num = 0;
    /**
     * True from the start of a first-page load until a non-empty first page arrives. While it is
     * true, pull-up loading is stopped at once.
     */
    private boolean onrefreshing = true;
    private String url = "";
    /**
     * Used both as the array name read from the response and, in the adapter, to pick the recharge
     * or the expense amount for each row.
     */
    private String jsarrkey = "commissions";

    @Override
    protected int bindLayout() {
        return R.layout.mybill_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        knight_id = FutileUtils.getValue(context, "knight_id");
        // The pull distance needed to trigger a refresh is set to 100.
        mybillRefresh.setDistanceToTriggerSync(100);//设置触发刷新距离
        mybillRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getzhangdan();
            }
        });
        mybillRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more is refused while the first page is loading or came back empty. The
                // loading indicator is cleared so it does not stay shown.
                if (!onrefreshing) {
                    getmore();
                } else {
                    mybillRefresh.setLoading(false);
                }
            }
        });
        creatAdapter();

        // A commissions tap is simulated on open. isloadsuccess starts as true, so this passes the
        // gate and loads commissions first.
        onViewClicked(mybillZc);

    }

    @OnClick({R.id.mybill_back, R.id.mybill_sr, R.id.mybill_zc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mybill_back:
                finish();
                break;
            case R.id.mybill_sr:
                // Each tab sets the array key and URL before getzhangdan, because both the request
                // and the parsing read those fields.
                if (isloadsuccess) {
                    isloadsuccess = false;
                    jsarrkey = "recharges";
                    tipviewselect(mybillSr, mybillSrLine);
                    url = "https://north.knight.example/knights/my_recharges";
                    mybillRefresh.setRefreshing(true);
                    getzhangdan();
                }
                break;
            case R.id.mybill_zc:
                if (isloadsuccess) {
                    isloadsuccess = false;
                    jsarrkey = "commissions";
                    tipviewselect(mybillZc, mybillZcLine);
                    url = "https://north.knight.example/knights/my_commissions";
                    mybillRefresh.setRefreshing(true);
                    getzhangdan();
                }
                break;
        }
    }

    private void tipviewselect(TextView tipview, TextView tipline) {
        // Every tab recorded so far is reset to grey, enabled, with its underline hidden, before
        // the chosen one is highlighted.
        for (int i = 0; i < tiplist.size(); i++) {
            TextView item = tiplist.get(i);
            TextView itemLine = tiplinelist.get(i);
            item.setEnabled(true);
            item.setTextColor(Color.parseColor("#666666"));
            itemLine.setVisibility(View.INVISIBLE);
        }
        tipview.setTextColor(Color.parseColor("#36b3a2"));
        tipline.setVisibility(View.VISIBLE);
        // Disabling the selected tab means a second tap on it does nothing until another tab is
        // chosen.
        tipview.setEnabled(false);
        // The chosen pair is appended on every call, so the lists hold each tab selected so far,
        // possibly more than once.
        tiplist.add(tipview);
        tiplinelist.add(tipline);
    }

    private void creatAdapter() {
        // Rows are bound from getList(), so the adapter shows whatever list was last passed to
        // setList.
        adapter = new MyBaseAdapter<MyBill>(this, R.layout.mybill_activity_item, list) {

            @Override
            protected void initialData(int position, View converView, ViewGroup viewgroup) {
                TextView expends = converView.findViewById(R.id.expends);
                TextView shijian = converView.findViewById(R.id.shijian);
                TextView yue = converView.findViewById(R.id.yue);
                MyBill myBill = getList().get(position);
                // jsarrkey is read when a row is drawn, so rows follow the currently selected tab.
                if (jsarrkey.equals("recharges")) {
                    expends.setText(myBill.getRecharge() + "元");
                } else {
                    expends.setText(myBill.getExpense() + "元");
                }
                shijian.setText(myBill.getCreated_at());
                yue.setText("余额：" + myBill.getCredit() + "元");
            }
        };
        mybillList.setAdapter(adapter);
        adapter.setList(list);
    }

    /**
     * 获取账单
     */
    private void getzhangdan() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            mybillRefresh.setRefreshing(false);
            isloadsuccess = true;
        } else {
            // Load-more is blocked and paging is reset to page 0. The adapter is emptied at once
            // so stale rows from the other tab vanish while the request runs.
            onrefreshing = true;
            page_num = 0;
            adapter.removeAll();
            adapter.notifyDataSetChanged();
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
                        LogUtil.showELog(TAG, "我的账单" + "" + obj.toString());
                        LogUtil.showELog(TAG, "jsarrkey =====" + jsarrkey);
                        if (obj.getString("result").equals("1")) {
                            JSONArray jsonArray = obj.getJSONArray(jsarrkey);
                            // This replaces the list field with a new list. getmore later appends
                            // to this same object, which is also the one handed to the adapter.
                            list = JSON.parseArray(jsonArray.toString(), MyBill.class);
                            // An empty or null result leaves onrefreshing true, so getmore never
                            // runs on an empty or null list.
                            if (list != null && list.size() > 0) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                                mybillList.setSelection(0);
                                onrefreshing = false;
                            }
                        } else {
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
                    // Failures with error code 1003 show no toast. All other codes show the
                    // generic HTTP error.
                    if (errorCode != 1003) {
                        showMessage(getResources().getString(R.string.httperr));
                    }
                }

                @Override
                public void onFinish() {
                    // The tab gate is released and the spinner stopped here, so both success and
                    // failure end the same way.
                    isloadsuccess = true;
                    mybillRefresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 更多
     */
    private void getmore() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            mybillRefresh.setLoading(false);
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("knight_id", knight_id);
            // Example: after page 0 has loaded, the first pull-up sends "1", and after it succeeds
            // page_num is 1, so the next pull-up sends "2".
            params.addFormDataPart("page_number", "" + (page_num + 1));
            params.addFormDataPart("appname", "二班长跑跑");
            params.addFormDataPart("company", Constants.ComPany);
            LogUtil.showELog(TAG, "获取更多>>Url>" + url);
            LogUtil.showELog(TAG, "获取更多>>params>" + params.toString());
            HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    LogUtil.showELog(TAG, "获取更多>>>" + jsonresult);
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        if (obj.getString("result").equals("1")) {
                            JSONArray jsonArray = obj.getJSONArray(jsarrkey);
                            List<MyBill> newList = JSON.parseArray(jsonArray.toString(), MyBill.class);
                            if (newList != null && newList.size() > 0) {
                                // New rows are appended to the same list field and re-set on the
                                // adapter, so the rows already shown keep their positions.
                                list.addAll(newList);
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();

                            }
                            // page_num advances on any result of "1", even when the page had no
                            // rows.
                            page_num++;
                        } else {
                            String message = obj.getString("msg");
                            showMessage(message);
                        }
                    } catch (JSONException e) {
                        // Unlike the first-page load, a parse error here is only logged, with no
                        // toast.
                        e.printStackTrace();
                        LogUtil.showELog(TAG, "" + jsonresult);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (errorCode != 1003) {
                        showMessage(getResources().getString(R.string.httperr));
                    }
                }

                @Override
                public void onFinish() {
                    // Only the loading indicator is cleared. The pull-to-refresh spinner and the
                    // tab gate are handled by getzhangdan.
                    mybillRefresh.setLoading(false);
                }
            });
        }
    }

}
