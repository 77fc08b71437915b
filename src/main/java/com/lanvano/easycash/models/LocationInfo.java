/*
 * Coordinates held as strings plus a street name, all set through the constructor.
 */
package com.lanvano.easycash.models;

public class LocationInfo {
    public String longitude;
    public String latitude;
    public String streetName;

    public LocationInfo(String longitude, String latitude, String streetName) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.streetName = streetName;
    }
}
