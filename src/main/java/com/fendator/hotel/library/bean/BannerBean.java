package com.fendator.hotel.library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners of one ad position of the hotel home.
 */
public class BannerBean {
    private int status;
    private DataBean data = new DataBean();

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannersBean> banners = new ArrayList<>();

        public List<BannersBean> getBanners() {
            return banners;
        }

        public static class BannersBean {
            private String bannerItemId;
            private String bannerTitle;
            private String bannerImgUrl;
            private String bannerTurnUrl;
            private String bannerType;

            public String getBannerItemId() {
                return bannerItemId;
            }

            public String getBannerTitle() {
                return bannerTitle;
            }

            public String getBannerImgUrl() {
                return bannerImgUrl;
            }

            public String getBannerTurnUrl() {
                return bannerTurnUrl;
            }

            public String getBannerType() {
                return bannerType;
            }
        }
    }
}
