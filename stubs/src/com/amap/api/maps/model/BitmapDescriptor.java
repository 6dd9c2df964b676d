// Stand-in for AMap's BitmapDescriptor: a marker image, held as a Bitmap or a drawable
// resource id.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image, or null for a descriptor made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 for a descriptor made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
