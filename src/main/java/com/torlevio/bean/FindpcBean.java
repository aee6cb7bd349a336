/*
 * Maps the open/findpc reply as a status, a data wrapper and a content list of venues. Each venue
 * carries an address, a pricing standard, a review status, a price, flag1 and a creation time.
 */
package com.torlevio.bean;

import java.util.List;

/**
 * Published venues near a point from open/findpc, one page. status 0 is not yet reviewed.
 */
public class FindpcBean {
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
            private int standard;
            /**
             * This per-venue status is independent of the reply status on the outer object.
             */
            private int status;
            private String price;
            private String flag1;
            /**
             * Unlike the other beans, the creation time arrives here as a long, so it needs no
             * string parsing.
             */
            private long createTime;

            public String getAddress() {
                return address;
            }

            public int getStandard() {
                return standard;
            }

            public int getStatus() {
                return status;
            }

            public String getPrice() {
                return price;
            }

            public String getFlag1() {
                return flag1;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
