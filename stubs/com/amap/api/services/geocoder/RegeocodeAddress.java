// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress): the address found for a point.
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

public class RegeocodeAddress implements Parcelable {
    private String formatAddress;
    private String city;
    private String district;
    private StreetNumber streetNumber;

    public RegeocodeAddress(String formatAddress, String city, String district, StreetNumber streetNumber) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.district = district;
        this.streetNumber = streetNumber;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formatAddress);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeParcelable(streetNumber, flags);
    }

    public static final Creator<RegeocodeAddress> CREATOR = new Creator<RegeocodeAddress>() {
        @Override
        public RegeocodeAddress createFromParcel(Parcel in) {
            return new RegeocodeAddress(in.readString(), in.readString(), in.readString(),
                    (StreetNumber) in.readParcelable(StreetNumber.class.getClassLoader()));
        }

        @Override
        public RegeocodeAddress[] newArray(int size) {
            return new RegeocodeAddress[size];
        }
    };
}
