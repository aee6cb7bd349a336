/*
 * Holds one hotel's listing and detail data as a plain serializable bean. String fields start as
 * "" and the three lists start empty, so a new instance returns no null until a setter stores one.
 * Getters and setters read and write the fields directly. The one exception is getDistance, which
 * rewrites the stored distance text so its number has no fractional part. Policies and facilities
 * are lists of the two nested static beans; these are Serializable too, so the whole object graph
 * can be serialized together.
 */
package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanHotel implements Serializable {

    /**
     * String fields default to "" rather than null, but the setters store whatever they are given,
     * including null.
     */
    private String hotelId = "";        //酒店ID
    private String hotelName = "";      //酒店名称
    private String starLevel = "";      //星级
    private String distance = "";
    private int hotelStatus = 0;
    private int hotelCount = 0;         //酒店总数
    private double hotelScore = 0.0;       //酒店评分
    private String url = "";
    /**
     * basePrice is a double while hotelPrice below is an int. Fields with no initializer, such as
     * these two and the coordinates, start at 0.
     */
    private double basePrice;
    private String businessArea = "";
    private String businessAreaName = "";
    private String address = "";
    private String introduction = "";
    private String setupYear = "";
    private String decorateYear = "";
    private double longitude;
    private double latitude;
    private int pictureCount;
    private int fromChannel;
    /**
     * The lists are created here so callers can add to them straight away. The setters replace the
     * reference with the caller's own list, uncopied, so later changes to that list show through
     * this bean.
     */
    private ArrayList<HotelFacilityBean> hotelFacility = new ArrayList<>();
    private ArrayList<HotelPolicyBean> hotelPolicy = new ArrayList<>();
    private ArrayList<String> hotelTags = new ArrayList<>();
    private int bizType;
    private int hotelPrice;

    private String evaluate = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Declared below its accessors but initialized like the other strings, so getDescription
     * returns "" on a new instance.
     */
    private String description = "";


    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getBusinessAreaName() {
        return businessAreaName;
    }

    public void setBusinessAreaName(String businessAreaName) {
        this.businessAreaName = businessAreaName;
    }

    public int getHotelStatus() {
        return hotelStatus;
    }

    public void setHotelStatus(int hotelStatus) {
        this.hotelStatus = hotelStatus;
    }

    public int getHotelCount() {
        return hotelCount;
    }

    public void setHotelCount(int hotelCount) {
        this.hotelCount = hotelCount;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public double getHotelScore() {
        return hotelScore;
    }

    public void setHotelScore(double hotelScore) {
        this.hotelScore = hotelScore;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSetupYear() {
        return setupYear;
    }

    public void setSetupYear(String setupYear) {
        this.setupYear = setupYear;
    }

    public String getDecorateYear() {
        return decorateYear;
    }

    public void setDecorateYear(String decorateYear) {
        this.decorateYear = decorateYear;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
    }

    /**
     * Returns the distance text with its number truncated to an integer, and also stores that
     * result back into the field, so later calls see the shortened form. For "距离市中心3.6公里" the
     * prefix and unit are stripped to "3.6", which parses to 3.6 and casts to 3. Then "3.6" is
     * replaced by "3" in the full text, giving "距离市中心3公里". The cast truncates, so 3.9 also becomes
     * 3.
     */
    public String getDistance() {
        String temp = distance;
        try {
            // Any text left besides the prefix and unit makes parseDouble throw, and a null field
            // makes replace throw. The empty catch then leaves distance as it was, and it is
            // returned unchanged.
            temp = distance.replace("距离市中心", "");
            // 公里 is removed before 米 so a value in either unit leaves only the number. For
            // example, "500米" gives "500", and the text is rewritten to itself.
            temp = temp.replace("公里", "");
            temp = temp.replace("米", "");
            // 数值部分取整后写回
            distance = distance.replace(temp, (int) Double.parseDouble(temp) + "");
        } catch (Exception e) {
        }
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ArrayList<HotelFacilityBean> getHotelFacility() {
        return hotelFacility;
    }

    public void setHotelFacility(ArrayList<HotelFacilityBean> hotelFacility) {
        this.hotelFacility = hotelFacility;
    }

    public ArrayList<HotelPolicyBean> getHotelPolicy() {
        return hotelPolicy;
    }

    public void setHotelPolicy(ArrayList<HotelPolicyBean> hotelPolicy) {
        this.hotelPolicy = hotelPolicy;
    }

    public ArrayList<String> getHotelTags() {
        return hotelTags;
    }

    public void setHotelTags(ArrayList<String> hotelTags) {
        this.hotelTags = hotelTags;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getHotelPrice() {
        return hotelPrice;
    }

    public void setHotelPrice(int hotelPrice) {
        this.hotelPrice = hotelPrice;
    }

    /**
     * Holds policyName, policyNameEn and policyValue, all defaulting to "". The class is static,
     * so instances need no enclosing BeanHotel.
     */
    public static class HotelPolicyBean implements Serializable {
        private String policyName = "";
        private String policyNameEn = "";
        private String policyValue = "";

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyNameEn() {
            return policyNameEn;
        }

        public void setPolicyNameEn(String policyNameEn) {
            this.policyNameEn = policyNameEn;
        }

        public String getPolicyValue() {
            return policyValue;
        }

        public void setPolicyValue(String policyValue) {
            this.policyValue = policyValue;
        }
    }

    public static class HotelFacilityBean implements Serializable {
        private String facilityName = "";
        /**
         * Unlike every other string in this file, facilityValue starts as "未知" rather than "", so
         * a facility whose value is never set still shows that text.
         */
        private String facilityValue = "未知";

        public String getFacilityName() {
            return facilityName;
        }

        public void setFacilityName(String facilityName) {
            this.facilityName = facilityName;
        }

        public String getFacilityValue() {
            return facilityValue;
        }

        public void setFacilityValue(String facilityValue) {
            this.facilityValue = facilityValue;
        }
    }

}
