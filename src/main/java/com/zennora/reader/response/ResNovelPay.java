package com.zennora.reader.response;

/**
 * What a paid chapter can be bought as (ApiService.QueryNovelPay): product code, name and price in
 * fen.
 */
public class ResNovelPay {
    public static class DataBean {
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
}
