package com.zennora.reader.response;

import java.util.List;

/**
 * A volume's chapters for a signed-in reader (ApiService.QueryNovelChapter): each with its info id,
 * title, VIP flag ("1" paid chapter), lock-up flag ("1" not for sale), whether it was bought ("1"),
 * its page address and price.
 */
public class ResNovelChapter {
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
        private String vipflag;
        private String lockUpFlag;
        private String paid;
        private String turnUrl;
        private String price;

        public String getInfoId() {
            return infoId;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getVipflag() {
            return vipflag;
        }

        public String getLockUpFlag() {
            return lockUpFlag;
        }

        public String getPaid() {
            return paid;
        }

        public String getTurnUrl() {
            return turnUrl;
        }

        public String getPrice() {
            return price;
        }
    }
}
