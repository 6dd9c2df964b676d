// Stand-in for okhttpfinal's HttpRequest: form-encoded POSTs through one shared OkHttpClient.
// Results come back on the main thread. If the system property "knight.server" is set
// (e.g. http://127.0.0.1:8750), it replaces scheme://host[:port] of every URL, so all requests
// go to a local server; path and query are kept.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    static final int ERROR_NETWORK = 1002;
    static final String SERVER_PROPERTY = "knight.server";

    private static OkHttpClient client;

    private HttpRequest() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void post(String url, RequestParams params, final BaseHttpRequestCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.onStart();
        }
        FormBody.Builder form = new FormBody.Builder();
        Object tag = null;
        if (params != null) {
            for (String[] p : params.getFormParams()) {
                form.add(p[0], p[1]);
            }
            if (params.getHttpCycleContext() != null) {
                tag = params.getHttpCycleContext().getHttpTaskKey();
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(rewrite(url)).post(form.build()).tag(tag).build();
        } catch (IllegalArgumentException e) {
            deliverFailure(main, callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(main, callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String message = response.message();
                String body;
                try {
                    ResponseBody rb = response.body();
                    body = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    deliverFailure(main, callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    String msg = message == null || message.isEmpty() ? "HTTP " + code : message;
                    deliverFailure(main, callback, code, msg);
                    return;
                }
                final String result = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        try {
                            callback.onSuccess(result);
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    private static void deliverFailure(Handler main, final BaseHttpRequestCallback callback,
                                       final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                try {
                    callback.onFailure(code, msg);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    static String rewrite(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int end = schemeEnd + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String rest = url.substring(end);
        while (rest.startsWith("//")) {
            rest = rest.substring(1);
        }
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return server + rest;
    }
}
