// Stand-in for WildGeo's GeoLocation: a latitude/longitude pair in degrees.
package com.wilddog.wildgeo;

public final class GeoLocation {
    public final double latitude;
    public final double longitude;

    /**
     * Takes any values, whereas WildGeo's GeoLocation throws IllegalArgumentException for
     * out-of-range coordinates.
     */
    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoLocation)) {
            return false;
        }
        GeoLocation g = (GeoLocation) o;
        return Double.compare(latitude, g.latitude) == 0 && Double.compare(longitude, g.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "GeoLocation(" + latitude + ", " + longitude + ")";
    }
}
