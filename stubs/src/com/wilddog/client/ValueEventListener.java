// Stand-in for Wilddog's ValueEventListener: receives the value at a node (on the main thread).
package com.wilddog.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(SyncError error);
}
