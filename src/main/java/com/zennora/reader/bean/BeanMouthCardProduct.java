package com.zennora.reader.bean;

import java.io.Serializable;

/**
 * A month card on sale (ApiService.QueryMonthCardPay): its product code, name and price in fen.
 */
public class BeanMouthCardProduct implements Serializable {
    private String productCode;
    private String productName;
    private String price;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }
}
