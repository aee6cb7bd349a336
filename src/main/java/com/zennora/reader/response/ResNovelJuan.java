/*
 * Holds a novel's volume list as parsed from the server: a status plus a wrapper whose own data
 * list has one DataBean per volume. Only getters are exposed, except setData, which lets a caller
 * replace the whole wrapper.
 */
package com.zennora.reader.response;

import java.util.List;

/**
 * A novel's volumes (ApiService.QueryNovelJuan): status 0 on success; data.data lists each volume's
 * node id and name.
 */
public class ResNovelJuan {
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
