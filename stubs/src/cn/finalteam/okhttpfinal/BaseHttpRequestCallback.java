// Stand-in for okhttpfinal's BaseHttpRequestCallback: the hooks a request reports through.
// HttpRequest calls onStart on the caller's thread and the rest on the main thread.
// The reply body is handed to onSuccess as a String (every caller uses <String>).
package cn.finalteam.okhttpfinal;

public abstract class BaseHttpRequestCallback<T> {
    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
