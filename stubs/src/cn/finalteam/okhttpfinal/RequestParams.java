// Stand-in for okhttpfinal's RequestParams: an ordered list of form fields for a POST.
// Fields keep the order they were added in; a key added twice is sent twice.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final HttpCycleContext httpCycleContext;
    private final List<String[]> formParams = new ArrayList<>();

    public RequestParams(HttpCycleContext httpCycleContext) {
        this.httpCycleContext = httpCycleContext;
    }

    public void addFormDataPart(String key, String value) {
        if (key == null) {
            return;
        }
        formParams.add(new String[]{key, value == null ? "" : value});
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, long value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, double value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, float value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, boolean value) {
        addFormDataPart(key, String.valueOf(value));
    }

    List<String[]> getFormParams() {
        return formParams;
    }

    HttpCycleContext getHttpCycleContext() {
        return httpCycleContext;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] p : formParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p[0]).append('=').append(p[1]);
        }
        return sb.toString();
    }
}
