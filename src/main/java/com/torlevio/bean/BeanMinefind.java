/*
 * Maps the parkingslot/minefind reply as a status, a data wrapper and a content list holding the
 * current page of slots the user published.
 */
package com.torlevio.bean;

import java.util.List;

/**
 * The user's own published slots from parkingslot/minefind, one page.
 */
public class BeanMinefind {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String address;
            /**
             * mode is the only numeric field here, so price and createTime arrive as text and need
             * parsing before arithmetic or date use.
             */
            private int mode;
            private String price;
            private String createTime;

            public String getAddress() {
                return address;
            }

            public int getMode() {
                return mode;
            }

            public String getPrice() {
                return price;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
