// Stand-in for Wilddog's OnDisconnect: work the server would do when this client's connection
// drops. The in-process tree never disconnects, so the request is only recorded.
package com.wilddog.client;

public class OnDisconnect {
    private final SyncReference ref;

    OnDisconnect(SyncReference ref) {
        this.ref = ref;
    }

    public void removeValue() {
        WilddogSync.getInstance().recordDisconnectRemoval(ref.getPath());
    }
}
