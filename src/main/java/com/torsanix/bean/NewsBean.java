/*
 * Three nested levels of reply. The outer envelope holds the status and message. DataBeanX holds
 * the count and one page of items. Each DataBean item holds its own name/value attribute list. The
 * class has only getters, so nothing here sets the fields.
 */
package com.torsanix.bean;

import java.util.List;

/**
 * Reply of the home news (info/indexNews): status 0 and a page of news, each with its title,
 * time, link and attributes (the first is its cover picture).
 */
public class NewsBean {
    private int status;
    private String message;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * This is the count the reply gives. It is not the length of data on this page.
         */
        private int totalCount;
        /**
         * It is null when the reply lacks it, so check it before iterating.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String infoId;
            private String infoTitle;
            private String fromTime;
            private String turnUrl;
            /**
             * Because the cover is taken from index 0, a reader must first check that the list is
             * non-null and non-empty.
             */
            private List<InfoAttrBean> infoAttr;

            public String getInfoId() {
                return infoId;
            }

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getFromTime() {
                return fromTime;
            }

            public String getTurnUrl() {
                return turnUrl;
            }

            public List<InfoAttrBean> getInfoAttr() {
                return infoAttr;
            }

            public static class InfoAttrBean {
                /**
                 * Each attribute is a name/value string pair.
                 */
                private String attributeName;
                private String attributeValue;

                public String getAttributeName() {
                    return attributeName;
                }

                public String getAttributeValue() {
                    return attributeValue;
                }
            }
        }
    }
}
