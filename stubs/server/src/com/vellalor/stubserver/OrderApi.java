package com.vellalor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Order routes: one order by id, the city order a knight creates on a route line (priced from the line's
 * current knight_type "4" price), and each step that moves an order on (CONTRACT.md's status flow).
 * Every order reply is {"result":"pass","order":{...},"price":{...}}: the price is the one the order's
 * weight charge is worked out with (kept per order in "order_prices", else the current one of its type
 * in "type_prices"). A step that doesn't fit the order's status, or another knight's order, is refused.
 */
class OrderApi {

    private interface Change {
        String apply(JSONObject order, Map<String, String> form);
    }

    static void register(StubServer server) {
        final Store store = server.store();
        server.route("customersv5/get_order_by_id_new", (form, r) -> {
            JSONObject order = store.find("orders", "id", form.get("order_id"));
            return order == null ? StubServer.fail("订单不存在") : reply(store, order);
        });
        server.route("customersv2/knight_create_city", (form, r) -> createCity(store, form));

        step(server, "knights/arrived_sender", "2", "0", (order, form) -> {
            order.put("arrived", "1");
            return null;
        });
        step(server, "customersv5/confirm_good", "2", "0", (order, form) -> {
            String payType = form.get("pay_type");
            BigDecimal weight = number(form.get("good_weight"));
            BigDecimal remote = number(form.getOrDefault("remote_charge", "0"));
            if (!"1".equals(order.getString("arrived"))) {
                return "请先确认到达发货地";
            } else if (!"online".equals(payType) && !"cash".equals(payType)) {
                return "请选择支付方式";
            } else if (weight == null || weight.signum() <= 0) {
                return "请填写物品重量";
            } else if (remote == null || remote.signum() < 0) {
                return "远程费不正确";
            }
            order.put("pay_type", payType);
            order.put("good_weight", weight.stripTrailingZeros().toPlainString());
            order.put("weight_charge", money(weightMoney(weight, priceOf(store, order))));
            order.put("remote_charge", money(remote));
            remark(order, form);
            order.put("status", "6");
            return null;
        });
        step(server, "knight_orders/end_order_new", "6", "0", (order, form) -> {
            order.put("status", "8");
            return null;
        });
        step(server, "knight_orders/submit_order_new", "8", null, (order, form) -> settle(order, form, "online"));
        step(server, "customersv5/pay_cash", "8", null, (order, form) -> settle(order, form, "cash"));
        step(server, "customersv2/update_good_charge", "1,2,6", null, (order, form) -> {
            BigDecimal charge = number(form.get("good_charge"));
            if (charge == null || charge.signum() < 0) {
                return "请输入正确的金额";
            }
            order.put("good_charge", money(charge));
            return null;
        });
        step(server, "customersv5/accept_handle", "1", "1", (order, form) -> {
            if (store.find("knights", "knight_id", form.get("knight_id")) == null) {
                return "骑士不存在";
            }
            order.put("knight_id", form.get("knight_id"));
            order.put("status", "2");
            return null;
        });
        step(server, "customersv5/start_order_handle", "2", "1", (order, form) -> {
            order.put("status", "6");
            return null;
        });
        step(server, "customersv5/end_order_handle", "6", "1", (order, form) -> {
            order.put("status", "8");
            return null;
        });
        step(server, "customersv5/driver_cancel_order", "1,2", null, (order, form) -> {
            order.put("status", "3");
            return null;
        });
    }

    private static void step(StubServer server, String path, String fromStatuses, String handle, Change change) {
        final Store store = server.store();
        server.route(path, (form, r) -> {
            JSONObject order = store.find("orders", "id", form.get("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            boolean pool = "1".equals(order.getString("is_handle"));
            String owner = order.getString("knight_id") == null ? "" : order.getString("knight_id");
            if (handle != null && pool != "1".equals(handle)) {
                return StubServer.fail(pool ? "订单池订单不能这样操作" : "这不是订单池订单");
            }
            if (!("," + fromStatuses + ",").contains("," + order.getString("status") + ",")) {
                return StubServer.fail("订单当前状态不能进行此操作");
            }
            boolean accepting = path.endsWith("accept_handle");
            if (accepting ? !owner.isEmpty() : !owner.equals(form.get("knight_id"))) {
                return StubServer.fail(accepting ? "订单已被抢" : "这不是您的订单");
            }
            String refused = change.apply(order, form);
            if (refused != null) {
                return StubServer.fail(refused);
            }
            order.put("subtotal", money(number(order.getString("knight_charge")).add(number(order.getString("weight_charge")))
                    .add(number(order.getString("remote_charge"))).add(number(order.getString("good_charge")))));
            return reply(store, order);
        });
    }

    private static String settle(JSONObject order, Map<String, String> form, String payType) {
        order.put("pay_type", payType);
        order.put("photos", form.getOrDefault("photos", ""));
        remark(order, form);
        order.put("status", "10");
        return null;
    }

    private static void remark(JSONObject order, Map<String, String> form) {
        String remark = form.get("remark");
        if (remark != null && !remark.trim().isEmpty()) {
            order.put("remark", remark.trim());
        }
    }

    private static Object createCity(Store store, Map<String, String> form) {
        JSONObject line = store.find("route_lines", "id", form.get("knight_route_id"));
        BigDecimal weight = number(form.get("good_weight"));
        BigDecimal shown = number(form.get("knight_charge"));
        if (store.find("knights", "knight_id", form.get("knight_id")) == null) {
            return StubServer.fail("骑士不存在");
        } else if (line == null) {
            return StubServer.fail("没有这条线路");
        } else if (weight == null || weight.signum() <= 0) {
            return StubServer.fail("请填写物品重量");
        } else if (isEmpty(form.get("good_name"))) {
            return StubServer.fail("请填写物品名称");
        } else if (!phone(form.get("sender_phone")) || !phone(form.get("reciever_phone"))) {
            return StubServer.fail("电话号码不正确");
        }
        JSONObject price = null;
        for (String list : new String[]{"knight_share_price", "knight_price"}) {
            for (JSONObject p : JSONArray.parseArray(line.getString(list) == null ? "[]" : line.getString(list), JSONObject.class)) {
                if ("4".equals(p.getString("knight_type")) && "1".equals(p.getString("is_current_price")) && shown != null
                        && number(p.getString("price")).add(weightMoney(weight, p)).subtract(shown).abs().doubleValue() < 0.005
                        && price == null) {
                    price = p;
                }
            }
        }
        if (price == null) {
            return StubServer.fail("价格已变更，请重新下单");
        }
        String id = store.nextId("orders");
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("order_type", "4");
        order.put("status", "2");
        order.put("is_share_order", form.getOrDefault("is_share_order", "0"));
        order.put("is_handle", "0");
        order.put("knight_id", form.get("knight_id"));
        order.put("sender_address", line.getString("sender_address"));
        order.put("sender_phone", form.get("sender_phone"));
        order.put("sender_latitude", form.getOrDefault("sender_latitude", line.getString("sender_lat")));
        order.put("sender_longitude", form.getOrDefault("sender_longitude", line.getString("sender_lng")));
        order.put("reciever_address", line.getString("reciever_address"));
        order.put("reciever_phone", form.get("reciever_phone"));
        order.put("reciever_latitude", form.getOrDefault("reciever_latitude", line.getString("reciever_lat")));
        order.put("reciever_longitude", form.getOrDefault("reciever_longitude", line.getString("reciever_lng")));
        order.put("good_name", form.get("good_name"));
        order.put("good_weight", weight.stripTrailingZeros().toPlainString());
        order.put("real_weight", form.getOrDefault("real_weight", ""));
        order.put("good_charge", "0.00");
        order.put("remark", form.getOrDefault("remark", ""));
        order.put("distance", distanceKm(order));
        order.put("knight_charge", money(number(price.getString("price"))));
        order.put("weight_charge", money(weightMoney(weight, price)));
        order.put("remote_charge", "0.00");
        order.put("subtotal", money(shown));
        order.put("start_time", form.getOrDefault("start_time", ""));
        order.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.put("house_number", form.getOrDefault("house_number", ""));
        order.put("pay_type", "");
        order.put("photos", "");
        store.table("orders").add(order);
        JSONObject kept = new JSONObject(true);
        kept.put("order_id", id);
        kept.put("price", price);
        store.table("order_prices").add(kept);
        return reply(store, order);
    }

    private static JSONObject reply(Store store, JSONObject order) {
        return StubServer.pass("order", order, "price", priceOf(store, order));
    }

    private static JSONObject priceOf(Store store, JSONObject order) {
        JSONObject kept = store.find("order_prices", "order_id", order.getString("id"));
        if (kept != null) {
            return kept.getJSONObject("price");
        }
        for (Object p : store.table("type_prices")) {
            JSONObject price = (JSONObject) p;
            if (price.getString("knight_type").equals(order.getString("order_type"))
                    && "1".equals(price.getString("is_current_price"))) {
                return price;
            }
        }
        return null;
    }

    private static BigDecimal weightMoney(BigDecimal weight, JSONObject price) {
        if (price == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal over = weight.subtract(number(price.getString("basic_weight")));
        return over.signum() <= 0 ? BigDecimal.ZERO
                : over.setScale(0, RoundingMode.CEILING).multiply(number(price.getString("weight_price")));
    }

    private static String distanceKm(JSONObject order) {
        double lat1 = Math.toRadians(order.getDoubleValue("sender_latitude"));
        double lat2 = Math.toRadians(order.getDoubleValue("reciever_latitude"));
        double dLng = Math.toRadians(order.getDoubleValue("reciever_longitude") - order.getDoubleValue("sender_longitude"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return String.format(Locale.US, "%.1f", 6371.0 * 2 * Math.asin(Math.sqrt(a)));
    }

    private static BigDecimal number(String text) {
        try {
            return isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean phone(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
