package com.drasania.trip.library.Bean;

import java.util.List;
import java.util.Map;

/**
 * A 12306 left-ticket answer: data.result holds one pipe-separated record per train, data.map the
 * names of the station codes. When the query path has moved, only c_url is set.
 */
public class Mybean {
    private String c_url;
    private int httpstatus;
    private boolean status;
    private DataBean data;

    public String getC_url() {
        return c_url;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }

    public int getHttpstatus() {
        return httpstatus;
    }

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String flag;
        private Map<String, String> map;
        private List<String> result;

        public String getFlag() {
            return flag;
        }

        public Map<String, String> getMap() {
            return map;
        }

        public List<String> getResult() {
            return result;
        }

        public void setResult(List<String> result) {
            this.result = result;
        }
    }
}
