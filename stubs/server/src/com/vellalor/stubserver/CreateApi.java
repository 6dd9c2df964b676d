package com.vellalor.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Orders a knight creates himself (CreatOrderActivity): send ("1"), buy ("2") and queue ("3") orders, stored in
 * the "orders" table with status "2" (taken by their knight), and the weights his forms start from.
 * Charges: 5 + 2 per km, plus 2 per kg above the real (allowed) weight; the buy order's goods charge is added
 * to the subtotal. Missing fields or an unknown knight: {"result":"fail","message":...}.
 */
class CreateApi {
    private static final double BASE_CHARGE = 5;
    private static final double KM_CHARGE = 2;
    private static final double KG_CHARGE = 2;

    static void register(StubServer server) {
        Store store = server.store();
        server.route("customersv5/knight_get_real_weight", (form, request) -> {
            JSONObject knight = store.find("knights", "knight_id", form.get("knight_id"));
            if (knight == null) {
                return StubServer.fail("骑士不存在");
            }
            int allow = (int) number(knight.getString("allow_weight"));
            return StubServer.pass("create_weight", allow, "real_weight", allow);
        });
        server.route("customersv4/knight_create_new", (form, request) -> create(store, form, "1",
                "sender_phone", "reciever_phone", "sender_address", "reciever_address", "good_weight", "distance",
                "sender_latitude", "sender_longitude", "reciever_latitude", "reciever_longitude"));
        server.route("customersv4/knight_create_buy", (form, request) -> create(store, form, "2",
                "buy_phone", "reciever_phone", "buy_address", "reciever_address", "good_weight", "good_charge", "distance",
                "sender_latitude", "sender_longitude", "reciever_latitude", "reciever_longitude"));
        server.route("customersv4/knight_create_list", (form, request) -> create(store, form, "3",
                "list_phone", "list_content", "list_address", "list_latitude", "list_longitude"));
    }

    private static JSONObject create(Store store, Map<String, String> form, String orderType, String... required) {
        String knightId = form.get("knight_id");
        if (store.find("knights", "knight_id", knightId) == null) {
            return StubServer.fail("骑士不存在");
        }
        for (String field : required) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                return StubServer.fail("订单信息不完整: " + field);
            }
        }
        double distance;
        double weight;
        double realWeight;
        double goodCharge;
        try {
            distance = number(form.get("distance"));
            weight = number(form.get("good_weight"));
            realWeight = number(form.get("real_weight"));
            goodCharge = number(form.get("good_charge"));
        } catch (NumberFormatException e) {
            return StubServer.fail("重量、价格或距离不正确");
        }
        double knightCharge = round(BASE_CHARGE + KM_CHARGE * distance);
        double weightCharge = round(KG_CHARGE * Math.max(0, weight - realWeight));

        JSONObject order = new JSONObject(true);
        order.put("id", store.nextId("orders"));
        order.put("order_type", orderType);
        order.put("status", "2");
        order.put("is_share_order", "0");
        order.put("is_handle", "0");
        order.put("knight_id", knightId);
        if ("3".equals(orderType)) {
            order.put("list_address", form.get("list_address"));
            order.put("list_content", form.get("list_content"));
            order.put("list_phone", form.get("list_phone"));
            order.put("sender_address", form.get("list_address"));
            order.put("sender_phone", form.get("list_phone"));
            order.put("sender_latitude", form.get("list_latitude"));
            order.put("sender_longitude", form.get("list_longitude"));
        } else {
            boolean buy = "2".equals(orderType);
            order.put("sender_address", buy ? form.get("buy_address") : form.get("sender_address"));
            order.put("sender_phone", buy ? form.get("buy_phone") : form.get("sender_phone"));
            order.put("sender_latitude", form.get("sender_latitude"));
            order.put("sender_longitude", form.get("sender_longitude"));
            order.put("reciever_address", form.get("reciever_address"));
            order.put("reciever_phone", form.get("reciever_phone"));
            order.put("reciever_latitude", form.get("reciever_latitude"));
            order.put("reciever_longitude", form.get("reciever_longitude"));
            if (buy) {
                order.put("buy_address", form.get("buy_address"));
            }
        }
        order.put("good_name", "");
        order.put("good_weight", text(form.get("good_weight")));
        order.put("real_weight", text(form.get("real_weight")));
        order.put("create_weight", text(form.get("create_weight")));
        order.put("good_charge", String.valueOf(goodCharge));
        order.put("remark", text(form.get("remark")));
        order.put("distance", String.valueOf(distance));
        order.put("knight_charge", String.valueOf(knightCharge));
        order.put("weight_charge", String.valueOf(weightCharge));
        order.put("remote_charge", "0");
        order.put("subtotal", String.valueOf(round(knightCharge + weightCharge + goodCharge)));
        order.put("start_time", "立即出发");
        order.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("house_number", "");
        store.table("orders").add(order);
        return StubServer.pass("order", order);
    }

    private static double number(String value) {
        return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
