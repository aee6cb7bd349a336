package com.torsanix.bean;

/**
 * The answer of ApiService.PoastCiXunBean; the help adapter lists its items.
 */
public class CiXunBean {
    public static class DataBean {
        private String firstTitle;
        private String turnUrl;

        public String getFirstTitle() {
            return firstTitle;
        }

        public String getTurnUrl() {
            return turnUrl;
        }
    }
}
