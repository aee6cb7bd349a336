package com.fendator.hotel.library.dialog;

import android.app.Activity;

import com.fendator.hotel.library.bean.BeanFilter;
import com.fendator.hotel.library.response.ResHotelFilter;

import java.util.ArrayList;

/**
 * Drop-down of the list's "筛选" tab: the city's filter groups (brands, facilities, ...) and their
 * choices, picked as in PwLocation.
 */
public class PwFilter extends PwLocation {

    public PwFilter(Activity context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected ArrayList<BeanFilter> groups(ResHotelFilter.DataBean data) {
        return data.getFilters();
    }

    @Override
    protected int tab() {
        return 3;
    }
}
