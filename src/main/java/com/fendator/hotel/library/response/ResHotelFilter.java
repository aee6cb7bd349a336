/*
 * Gives each filter kind as a list of BeanFilter groups whose getFilters() children are the
 * choices, which is how PwLocation reads them.
 */
package com.fendator.hotel.library.response;

import com.fendator.hotel.library.bean.BeanFilter;

import java.util.ArrayList;

/**
 * The filter trees of a city's hotel list: location areas, sort orders and other filters.
 */
public class ResHotelFilter {
    private int status;
    /**
     * May be null; PwLocation and PwSort check it before reading, while the three lists inside
     * default to empty.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<BeanFilter> locations = new ArrayList<>();
        private ArrayList<BeanFilter> sorts = new ArrayList<>();
        private ArrayList<BeanFilter> filters = new ArrayList<>();

        public ArrayList<BeanFilter> getLocations() {
            return locations;
        }

        public ArrayList<BeanFilter> getSorts() {
            return sorts;
        }

        public ArrayList<BeanFilter> getFilters() {
            return filters;
        }
    }
}
