/*
 * Holds the answer the QueryNovelInfo2 query returns; NovelInfoActivity checks status 0 and
 * non-null data before using it.
 */
package com.zennora.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A novel's details (ApiService.QueryNovelInfo2): name and attributes (field codes "coverurl",
 * "authorname", ...); the cover address is kept in image once read.
 */
public class BeanNovel2 {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable because the info screen passes it as an Intent extra, and its attribute list is
     * serialized along with it.
     */
    public static class DataBean implements Serializable {
        private String nodeId;
        private String nodeName;
        private String image;
        private List<NodeAttrBean> nodeAttr;

        public String getNodeId() {
            return nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public List<NodeAttrBean> getNodeAttr() {
            return nodeAttr;
        }

        public String getImage() {
            return image;
        }

        /**
         * The only setter: the info screen copies the "coverurl" value here before saving the
         * JSON.
         */
        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Serializable so that a DataBean holding these can itself be serialized.
     */
    public static class NodeAttrBean implements Serializable {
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
