/*
 * Holds the chapter list for a reader who is not signed in, as parsed from the server: a status,
 * then a wrapper whose own data list has one DataBean per chapter. Unlike the signed-in form, a
 * chapter has no flag fields of its own, so anything such as paid status is found by scanning its
 * infoAttr pairs for a field code.
 */
package com.zennora.reader.response;

import java.util.List;

/**
 * A volume's chapters for a reader not signed in (ApiService.QueryNovelChapterNoLogin): info id,
 * title, page address and the attributes (field code "vipflag" marks a paid chapter).
 */
public class ResNovelChapterNoLogin {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {
        private String infoId;
        private String infoTitle;
        private String turnUrl;
        private List<InfoAttrBean> infoAttr;

        public String getInfoId() {
            return infoId;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getTurnUrl() {
            return turnUrl;
        }

        public List<InfoAttrBean> getInfoAttr() {
            return infoAttr;
        }
    }

    /**
     * One code and value pair among a chapter's attributes.
     */
    public static class InfoAttrBean {
        private String fieldCode;
        private String attributeValue;

        public String getFieldCode() {
            return fieldCode;
        }

        public String getAttributeValue() {
            return attributeValue;
        }
    }
}
