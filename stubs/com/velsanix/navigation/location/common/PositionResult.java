// Stand-in for the indoor navigation SDK's com.velsanix.navigation.location.common.PositionResult: one
// indoor fix (x = longitude, y = latitude, z = floor; 0/0/-99 means no fix).
package com.velsanix.navigation.location.common;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionResult implements Parcelable {
    public double x;
    public double y;
    public double z;
    public int precisionType;
    public float accuracy;

    public PositionResult() {
    }

    public PositionResult(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected PositionResult(Parcel in) {
        x = in.readDouble();
        y = in.readDouble();
        z = in.readDouble();
        precisionType = in.readInt();
        accuracy = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeDouble(z);
        dest.writeInt(precisionType);
        dest.writeFloat(accuracy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PositionResult> CREATOR = new Creator<PositionResult>() {
        @Override
        public PositionResult createFromParcel(Parcel in) {
            return new PositionResult(in);
        }

        @Override
        public PositionResult[] newArray(int size) {
            return new PositionResult[size];
        }
    };
}
