// Stand-in for WildGeo's GeoQueryEventListener: keys entering, leaving and moving within a
// GeoQuery's circle (called on the main thread).
package com.wilddog.wildgeo;

import com.wilddog.client.SyncError;

public interface GeoQueryEventListener {
    void onKeyEntered(String key, GeoLocation location);

    void onKeyExited(String key);

    void onKeyMoved(String key, GeoLocation location);

    void onGeoQueryReady();

    void onGeoQueryError(SyncError error);
}
