// Stand-in for AMap's Marker: a marker kept in the stand-in AMap's list; remove() takes it out.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> holder;

    public Marker(MarkerOptions options, List<Marker> holder) {
        this.options = options;
        this.holder = holder;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        if (holder != null) {
            holder.remove(this);
        }
    }
}
