/*
 * Map marker that keeps a service centre's name, address, postcode and phone number alongside the
 * point, title and snippet held by OverlayItem. The short constructor sets the postcode and phone
 * to empty strings, which the details dialog reads as absent. getLocation turns the marker's
 * microdegree point into a Location for distance sums.
 */
package com.samsung.diagnostics.ux.framework;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * Easy-to-use replacement for OverlayItem to combine title and address
 */
public class ServiceCentreOverlayItem extends OverlayItem {
    private String mName;
    private String mAddress;
    private String mPostcode;
    private String mPhoneNumber;
    
    public ServiceCentreOverlayItem(GeoPoint point, String mName, String mAddress) {
        super(point, mName, mAddress);
        this.mName = mName;
        this.mAddress = mAddress;
        this.mPostcode = "";
        this.mPhoneNumber = "";
    }
    
    public ServiceCentreOverlayItem(GeoPoint point, String mName, String mAddress, String mPostcode, String mPhoneNumber) {
        super(point, mName, mAddress);
        this.mName = mName;
        this.mAddress = mAddress;
        this.mPostcode = mPostcode;
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getName() {
        return this.mName;
    }
    
    public String getAddress() {
        return this.mAddress;
    }
    
    public String getPostcode() {
        return this.mPostcode;
    }
    
    public String getPhoneNumber() {
        return this.mPhoneNumber;
    }
    
    public Location getLocation() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        
        // Example: -1500000 microdegrees becomes -1.5 degrees; a new Location tagged with the GPS
        // provider name is built on every call.
        location.setLongitude(getPoint().getLongitudeE6() / 1E6);
        location.setLatitude(getPoint().getLatitudeE6() / 1E6);
        
        return location;
    }
}
