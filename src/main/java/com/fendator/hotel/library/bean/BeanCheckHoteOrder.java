/*
 * Models the server's check of a room product: status, message, timestamp and a DataBean. The
 * DataBean carries room name, times, tips and remarks, quantity bounds, invoice and breakfast
 * codes, amounts, and three lists. Every class here is Serializable, so the whole check can travel
 * in an Intent extra. All fields are private and have only getters.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's check of a room product for a stay: whether it can be booked, its price, arrival
 * times and cancellation terms.
 */
public class BeanCheckHoteOrder implements Serializable {
    private int status;
    private String message;
    private long timestamp;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The check's payload. The quantity bounds and the int codes are kept exactly as received, and
     * nothing here checks that minQuantity is at most maxQuantity.
     */
    public static class DataBean implements Serializable {
        private String roomName;
        private String startTime;
        private String limitMaxTime;
        private String priceChangeTip;
        private String guaranteeRemark;
        private String cancelRemark;
        private String guaranteeCode;
        private int maxQuantity;
        private int minQuantity;
        private int invoiceTargetType;
        private int isBreakFast;
        /**
         * The two amounts are float, while the per-entry amountAfterTax in EveryRoomRateListBean
         * is double.
         */
        private float amountBeforeTax;
        private float guaranteeAmount;
        private ArrayList<HotelGuaranteeListBean> hotelGuaranteeList;
        private ArrayList<HotelBasicInfoListBean> hotelBasicInfoList;
        /**
         * Starts as an empty list rather than null. The guarantee and basic-info lists have no
         * such default and may be null.
         */
        private ArrayList<EveryRoomRateListBean> everyRoomRateList = new ArrayList<>();

        public String getRoomName() {
            return roomName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getLimitMaxTime() {
            return limitMaxTime;
        }

        public String getPriceChangeTip() {
            return priceChangeTip;
        }

        public String getGuaranteeRemark() {
            return guaranteeRemark;
        }

        public String getCancelRemark() {
            return cancelRemark;
        }

        public String getGuaranteeCode() {
            return guaranteeCode;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }

        public int getMinQuantity() {
            return minQuantity;
        }

        public int getInvoiceTargetType() {
            return invoiceTargetType;
        }

        public int getIsBreakFast() {
            return isBreakFast;
        }

        public float getAmountBeforeTax() {
            return amountBeforeTax;
        }

        public float getGuaranteeAmount() {
            return guaranteeAmount;
        }

        public ArrayList<HotelGuaranteeListBean> getHotelGuaranteeList() {
            return hotelGuaranteeList;
        }

        public ArrayList<HotelBasicInfoListBean> getHotelBasicInfoList() {
            return hotelBasicInfoList;
        }

        public ArrayList<EveryRoomRateListBean> getEveryRoomRateList() {
            return everyRoomRateList;
        }
    }

    /**
     * An arrival time choice: title shown, value sent (yyyy-MM-dd HH:mm:ss), prise its note.
     */
    public static class HotelGuaranteeListBean implements Serializable {
        private String title;
        private String value;
        private String prise;
        private boolean defaultItem;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getPrise() {
            return prise;
        }

        public boolean isDefaultItem() {
            return defaultItem;
        }
    }

    /**
     * Each basic-info entry holds a list of sub-sections, each with one content string. This list
     * also starts empty rather than null.
     */
    public static class HotelBasicInfoListBean implements Serializable {
        private ArrayList<SubSectionListBean> subSectionList = new ArrayList<>();

        public ArrayList<SubSectionListBean> getSubSectionList() {
            return subSectionList;
        }
    }

    public static class SubSectionListBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * One entry of everyRoomRateList, holding a breakast int and an after-tax amount.
     */
    public static class EveryRoomRateListBean implements Serializable {
        private int breakast;
        private double amountAfterTax;

        public int getBreakast() {
            return breakast;
        }

        public double getAmountAfterTax() {
            return amountAfterTax;
        }
    }
}
