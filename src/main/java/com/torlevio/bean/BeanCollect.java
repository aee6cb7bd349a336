/*
 * Models the collection/find reply as a status, a data wrapper and its content list of collected
 * parkings. Each entry carries an id, an address, a mode, a price, three flag strings and a
 * creation time. Object fields start null and there are no setters, so getData() and getContent()
 * may each return null unless the object was filled from a reply containing them.
 */
package com.torlevio.bean;

import java.util.List;

/**
 * The user's collected parking from collection/find, one page.
 */
public class BeanCollect {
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
            private String pid;
            private String address;
            /**
             * mode is the only numeric field, so price and createTime come as text and must be
             * parsed before arithmetic or date formatting.
             */
            private int mode;
            private String price;
            private String flag1;
            private String flag2;
            private String flag3;
            private String createTime;

            public String getPid() {
                return pid;
            }

            public String getAddress() {
                return address;
            }

            public int getMode() {
                return mode;
            }

            public String getPrice() {
                return price;
            }

            public String getFlag1() {
                return flag1;
            }

            public String getFlag2() {
                return flag2;
            }

            public String getFlag3() {
                return flag3;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
