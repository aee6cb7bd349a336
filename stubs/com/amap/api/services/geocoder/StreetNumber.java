// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.StreetNumber): the street number part of an address.
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class StreetNumber implements Parcelable {
    private String street;
    private String number;
    private LatLonPoint latLonPoint;

    public StreetNumber(String street, String number, LatLonPoint latLonPoint) {
        this.street = street;
        this.number = number;
        this.latLonPoint = latLonPoint;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(number);
        dest.writeParcelable(latLonPoint, flags);
    }

    public static final Creator<StreetNumber> CREATOR = new Creator<StreetNumber>() {
        @Override
        public StreetNumber createFromParcel(Parcel in) {
            return new StreetNumber(in.readString(), in.readString(), (LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()));
        }

        @Override
        public StreetNumber[] newArray(int size) {
            return new StreetNumber[size];
        }
    };
}
