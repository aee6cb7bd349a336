package com.torsanix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attribute of a channel node or a content (the servers' nodeAttr / infoAttr entries, or one key of
 * the onboard server's "pair" map): its code, its name and its value.
 */
public class AttributeWrap implements Parcelable {
    private String fieldCode;
    private String attributeName;
    private String attributeValue;

    public AttributeWrap() {
    }

    public AttributeWrap(String fieldCode, String attributeValue) {
        this.fieldCode = fieldCode;
        this.attributeName = fieldCode;
        this.attributeValue = attributeValue;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    /**
     * Whether this attribute is the one named code (by its code or its name, ignoring case).
     */
    public boolean is(String code) {
        return code.equalsIgnoreCase(fieldCode) || code.equalsIgnoreCase(attributeName);
    }

    protected AttributeWrap(Parcel in) {
        fieldCode = in.readString();
        attributeName = in.readString();
        attributeValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldCode);
        dest.writeString(attributeName);
        dest.writeString(attributeValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttributeWrap> CREATOR = new Creator<AttributeWrap>() {
        @Override
        public AttributeWrap createFromParcel(Parcel in) {
            return new AttributeWrap(in);
        }

        @Override
        public AttributeWrap[] newArray(int size) {
            return new AttributeWrap[size];
        }
    };
}
