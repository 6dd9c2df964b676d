// Stand-in for Wilddog's SyncReference: a path into the in-memory tree of WilddogSync.
// Writes change the tree at once; listeners and completion callbacks run on the main thread.
package com.wilddog.client;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SyncReference {
    public interface CompletionListener {
        void onComplete(SyncError error, SyncReference ref);
    }

    private final List<String> path;

    SyncReference(List<String> path) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    List<String> getPath() {
        return path;
    }

    public SyncReference child(String childPath) {
        List<String> p = new ArrayList<>(path);
        p.addAll(WilddogSync.split(childPath));
        return new SyncReference(p);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void addValueEventListener(ValueEventListener listener) {
        WilddogSync.getInstance().addListener(path, listener, true);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        WilddogSync.getInstance().addListener(path, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        WilddogSync.getInstance().removeListener(path, listener);
    }

    public void setValue(Object value) {
        WilddogSync.getInstance().set(path, value);
    }

    public void updateChildren(Map<String, Object> children) {
        if (children != null && !children.isEmpty()) {
            WilddogSync.getInstance().update(path, children);
        }
    }

    public void removeValue() {
        WilddogSync.getInstance().set(path, null);
    }

    /**
     * The completion is posted to the main thread straight after the local write, always with a
     * null error, whereas the Wilddog client reports it only once the server has applied the
     * removal.
     */
    public void removeValue(final CompletionListener listener) {
        removeValue();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, SyncReference.this);
                }
            });
        }
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    @Override
    public String toString() {
        return "/" + WilddogSync.join(path);
    }
}
