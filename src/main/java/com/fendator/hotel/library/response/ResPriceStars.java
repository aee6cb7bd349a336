/*
 * Lists price bands and star levels as name/code pairs; PwPriceStar reads each price code as two
 * integers split at |, a high value of 0 meaning open-ended.
 */
package com.fendator.hotel.library.response;

import java.util.ArrayList;

/**
 * The price bands and star levels a city's hotel search offers.
 */
public class ResPriceStars {
    private int status;
    /**
     * Can be null; when present, the lists inside default to empty.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ItemBean> prices = new ArrayList<>();
        private ArrayList<ItemBean> stars = new ArrayList<>();

        public ArrayList<ItemBean> getPrices() {
            return prices;
        }

        public ArrayList<ItemBean> getStars() {
            return stars;
        }
    }

    public static class ItemBean {
        private String name = "";
        private String code = "";
        private int itemType;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public int getItemType() {
            return itemType;
        }
    }
}
