/*
 * A room type holds its id, name, bed text, facility strings, pictures and products. Each product
 * carries area, capacity, floor, price, breakfast, confirmation text, a reserve flag, sale-off
 * lines and three policy beans. All fields are read-only from outside.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room type of a hotel, with its pictures, facilities and the products (rate plans) sold for it.
 */
public class BeanRoom implements Serializable {
    private String roomTypeId = "";
    private String roomType = "";
    private String bedDetail = "";
    private String bedWidth = "";
    /**
     * Plain strings, one per facility, starting empty.
     */
    private ArrayList<String> facility = new ArrayList<>();
    private ArrayList<PicturesBean> pictures = new ArrayList<>();
    /**
     * One entry per bookable product of this room type; empty when none was supplied.
     */
    private ArrayList<ProductsBean> products = new ArrayList<>();

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getBedDetail() {
        return bedDetail;
    }

    public String getBedWidth() {
        return bedWidth;
    }

    public ArrayList<String> getFacility() {
        return facility;
    }

    public ArrayList<PicturesBean> getPictures() {
        return pictures;
    }

    public ArrayList<ProductsBean> getProducts() {
        return products;
    }

    public static class PicturesBean implements Serializable {
        /**
         * A full picture address per entry; empty string when missing.
         */
        private String urlFull = "";

        public String getUrlFull() {
            return urlFull;
        }
    }

    public static class ProductsBean implements Serializable {
        private String productId = "";
        private String roomArea = "";
        /**
         * An int guest count, default 0.
         */
        private int capacity;
        private String storeyNum = "";
        /**
         * The product's price as a double, default 0.0 when absent.
         */
        private double salePrice;
        private String breakfast = "";
        private String confirm = "";
        /**
         * A plain boolean, false unless set.
         */
        private boolean reserve;
        /**
         * Several text lines per product, starting empty.
         */
        private ArrayList<String> saleOffPolicy = new ArrayList<>();
        /**
         * Starts as an empty PaywayPolicyBean, so getPaywayPolicy().getPayway() gives "" rather
         * than failing.
         */
        private PaywayPolicyBean paywayPolicy = new PaywayPolicyBean();
        /**
         * Unlike the payway and cancel policies, this one has no default, so getGuaranteePolicy
         * can return null.
         */
        private GuaranteePolicyBean guaranteePolicy;
        /**
         * Starts as an empty CancelPolicyBean, so reading cancelName never fails on a null bean.
         */
        private CancelPolicyBean cancelPolicy = new CancelPolicyBean();

        public String getProductId() {
            return productId;
        }

        public String getRoomArea() {
            return roomArea;
        }

        public int getCapacity() {
            return capacity;
        }

        public String getStoreyNum() {
            return storeyNum;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public String getBreakfast() {
            return breakfast;
        }

        public String getConfirm() {
            return confirm;
        }

        public boolean isReserve() {
            return reserve;
        }

        public ArrayList<String> getSaleOffPolicy() {
            return saleOffPolicy;
        }

        public PaywayPolicyBean getPaywayPolicy() {
            return paywayPolicy;
        }

        public GuaranteePolicyBean getGuaranteePolicy() {
            return guaranteePolicy;
        }

        public CancelPolicyBean getCancelPolicy() {
            return cancelPolicy;
        }
    }

    public static class PaywayPolicyBean implements Serializable {
        /**
         * "0" online payment, "1" pay at the hotel.
         */
        private String payway = "";

        public String getPayway() {
            return payway;
        }
    }

    public static class GuaranteePolicyBean implements Serializable {
        private String guaranteeName = "";

        public String getGuaranteeName() {
            return guaranteeName;
        }
    }

    public static class CancelPolicyBean implements Serializable {
        private String cancelName = "";

        public String getCancelName() {
            return cancelName;
        }
    }
}
