package com.zennora.reader.bean;

import java.util.List;

/**
 * The novels under a reader node (ApiService.GETRead): status 0 on success; data.data lists each
 * novel's node id and name.
 */
public class ReadLeiRongBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {
        private String nodeId;
        private String nodeName;

        public String getNodeId() {
            return nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }
    }
}
