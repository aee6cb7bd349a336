package com.fendator.hotel.library.bean;

import com.fendator.hotel.library.response.ResPriceStars;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A price band (code "low|high", high 0 = open-ended) or a star level, as a selectable chip.
 */
public class BeanPriceStar implements Serializable {
    private String name = "";
    private String code = "";
    private int itemType;
    private boolean select;

    public BeanPriceStar() {
    }

    public BeanPriceStar(String name, String code, int itemType) {
        this.name = name;
        this.code = code;
        this.itemType = itemType;
    }

    /**
     * The price bands of the stored price/star data; none when nothing is stored yet.
     */
    public static ArrayList<BeanPriceStar> toPrices(ResPriceStars res) {
        ArrayList<BeanPriceStar> list = new ArrayList<>();
        if (res != null && res.getData() != null) {
            for (ResPriceStars.ItemBean item : res.getData().getPrices()) {
                list.add(new BeanPriceStar(item.getName(), item.getCode(), item.getItemType()));
            }
        }
        return list;
    }

    /**
     * The star levels of the stored price/star data; none when nothing is stored yet.
     */
    public static ArrayList<BeanPriceStar> toStars(ResPriceStars res) {
        ArrayList<BeanPriceStar> list = new ArrayList<>();
        if (res != null && res.getData() != null) {
            for (ResPriceStars.ItemBean item : res.getData().getStars()) {
                list.add(new BeanPriceStar(item.getName(), item.getCode(), item.getItemType()));
            }
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
