// Stand-in for the AMap location SDK's AMapLocation: one fix, or an error code (0 = success,
// 12 = no location permission, 4 = no fix could be had).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_CONNECTION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    // The stand-in has no reverse geocoder: the address parts are those the fix carries in its
    // extras (keys country, province, city, address, district, street, streetNum), else empty.
    public String getCountry() {
        return part("country");
    }

    public String getProvince() {
        return part("province");
    }

    public String getCity() {
        return part("city");
    }

    public String getAddress() {
        return part("address");
    }

    public String getDistrict() {
        return part("district");
    }

    public String getStreet() {
        return part("street");
    }

    public String getStreetNum() {
        return part("streetNum");
    }

    private String part(String key) {
        return getExtras() == null ? "" : getExtras().getString(key, "");
    }

    /** Where the fix came from: 1 = GPS, 0 when there is none. */
    public int getLocationType() {
        return errorCode == LOCATION_SUCCESS && android.location.LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 0;
    }
}
