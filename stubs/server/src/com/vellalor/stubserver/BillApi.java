package com.vellalor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A knight's bills and feedback: commissions and recharges (MyBillActivity: result "1" with
 * "commissions"/"recharges", or "msg"), withdrawals and recharges (RechargeDetActivity: result "pass" with
 * "records"), and feedback. Lists are the knight's records of seed tables bill_commissions, bill_recharges
 * and bill_withdrawals, newest first, PAGE_SIZE to a page (page_number from 0); feedback goes to "feedbacks".
 */
class BillApi {
    static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        Store store = server.store();
        server.route("knights/my_commissions", (form, request) -> myBill(store, form, "bill_commissions", "commissions"));
        server.route("knights/my_recharges", (form, request) -> myBill(store, form, "bill_recharges", "recharges"));
        server.route("customersv3/get_withdraw_transactions", (form, request) -> records(store, form, "bill_withdrawals"));
        server.route("customersv4/get_charge_transactions", (form, request) -> records(store, form, "bill_recharges"));
        server.route("knights/feedback", (form, request) -> {
            String content = form.get("content") == null ? "" : form.get("content").trim();
            if (store.find("knights", "knight_id", form.get("knight_id")) == null) {
                return StubServer.fail("骑士不存在");
            }
            if (content.isEmpty()) {
                return StubServer.fail("反馈内容不能为空");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", store.nextId("feedbacks"));
            feedback.put("knight_id", form.get("knight_id"));
            feedback.put("content", content);
            feedback.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            store.table("feedbacks").add(feedback);
            return StubServer.pass();
        });
    }

    private static Object myBill(Store store, Map<String, String> form, String table, String key) {
        JSONObject reply = new JSONObject(true);
        try {
            JSONArray page = page(store, form, table);
            reply.put("result", "1");
            reply.put(key, page);
        } catch (IllegalArgumentException e) {
            reply.put("result", "0");
            reply.put("msg", e.getMessage());
        }
        return reply;
    }

    private static Object records(Store store, Map<String, String> form, String table) {
        try {
            return StubServer.pass("records", page(store, form, table));
        } catch (IllegalArgumentException e) {
            return StubServer.fail(e.getMessage());
        }
    }

    private static JSONArray page(Store store, Map<String, String> form, String table) {
        String knightId = form.get("knight_id");
        if (store.find("knights", "knight_id", knightId) == null) {
            throw new IllegalArgumentException("骑士不存在");
        }
        int pageNumber;
        try {
            pageNumber = Integer.parseInt(form.get("page_number"));
        } catch (NumberFormatException e) {
            pageNumber = -1;
        }
        if (pageNumber < 0) {
            throw new IllegalArgumentException("页码不正确");
        }
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = store.table(table);
        for (int i = 0; i < all.size(); i++) {
            if (knightId.equals(all.getJSONObject(i).getString("knight_id"))) {
                mine.add(all.getJSONObject(i));
            }
        }
        mine.sort((a, b) -> b.getString("created_at").compareTo(a.getString("created_at")));
        JSONArray page = new JSONArray();
        for (int i = pageNumber * PAGE_SIZE; i < Math.min(mine.size(), (pageNumber + 1) * PAGE_SIZE); i++) {
            page.add(mine.get(i));
        }
        return page;
    }
}
