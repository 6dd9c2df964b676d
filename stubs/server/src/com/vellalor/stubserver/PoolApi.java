package com.vellalor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The order pool (NearOrderActivity): the handle orders (is_handle "1") near the knight, from the
 * "orders" table.
 */
class PoolApi {
    static final double POOL_RADIUS_KM = 50;

    static void register(StubServer server) {
        Store store = server.store();
        server.route("customersv5/get_handle_orders", (form, request) -> poolOrders(store, form));
    }

    private static Object poolOrders(Store store, Map<String, String> form) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(form.get("latitude"));
            lng = Double.parseDouble(form.get("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            return StubServer.fail("缺少当前位置");
        }
        String knightId = form.get("knight_id");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray orders = store.table("orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            String status = order.getString("status");
            boolean open = "1".equals(status);
            boolean mine = ("2".equals(status) || "6".equals(status))
                    && knightId != null && !knightId.isEmpty() && knightId.equals(order.getString("knight_id"));
            if (!"1".equals(order.getString("is_handle")) || !(open || mine)) {
                continue;
            }
            double km;
            try {
                km = distanceKm(lat, lng, order.getDoubleValue("sender_latitude"), order.getDoubleValue("sender_longitude"));
            } catch (RuntimeException e) {
                continue; // no readable sender position
            }
            if (km > POOL_RADIUS_KM) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String field : new String[]{"id", "status", "sender_address", "reciever_address", "good_name", "subtotal"}) {
                row.put(field, order.getString(field));
            }
            row.put("distance", new BigDecimal(km).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
            row.put("created_at", order.getString("created_at"));
            row.put("km", km);
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> r.getDoubleValue("km")));
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            row.remove("km");
            data.add(row);
        }
        return StubServer.pass("data", data);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
