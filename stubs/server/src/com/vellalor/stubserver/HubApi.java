package com.vellalor.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Routes of login, version update and the new-order answer (accept / refuse), over the tables
 * "knights" (accounts), "app" (the latest version code) and "orders".
 */
class HubApi {
    private static final int APK_SIZE = 64 * 1024;

    static void register(StubServer server) {
        Store store = server.store();

        server.route("customersv2/login", (form, request) -> {
            JSONObject knight = store.find("knights", "account", form.get("account"));
            if (knight == null || !knight.getString("password").equals(form.get("password"))) {
                return StubServer.fail("账号或密码错误");
            }
            JSONObject reply = StubServer.pass();
            reply.putAll(knight);
            reply.remove("password");
            return reply;
        });

        server.route("customersv2/knight_check_update", (form, request) -> {
            int latest = store.table("app").getJSONObject(0).getIntValue("version_code");
            if (latest > toInt(form.get("version"))) {
                return StubServer.pass("updateurl", request.baseUrl + "/download/knight.apk");
            }
            return StubServer.fail("已是最新版本");
        });

        server.route("download/knight.apk", (form, request) -> {
            byte[] apk = new byte[APK_SIZE];
            byte[] mark = "knight update stand-in\n".getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = mark[i % mark.length];
            }
            return apk;
        });

        server.route("customersv2/accept", (form, request) -> {
            JSONObject order = store.find("orders", "id", form.get("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            boolean mine = "2".equals(order.getString("status")) && form.get("knight_id") != null
                    && form.get("knight_id").equals(order.getString("knight_id"));
            if (!"1".equals(order.getString("status")) && !mine) {
                return StubServer.fail("订单已被接走或已取消");
            }
            order.put("status", "2");
            order.put("knight_id", form.get("knight_id"));
            return StubServer.pass("order", order);
        });

        server.route("customersv5/refused", (form, request) -> {
            JSONObject order = store.find("orders", "id", form.get("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (!"1".equals(order.getString("status"))) {
                return StubServer.fail("订单状态已改变");
            }
            order.put("status", "0");
            return StubServer.pass("order", order);
        });
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
