/*
 * Holds the banner list reply: status and message at the top and, under data, a list of
 * BannersBean entries, each with an item id, title, image address, turn address and type, all
 * strings.
 */
package com.torsanix.bean;

import java.util.List;

/**
 * Reply of the banner list (appCtrl/banner): status 0 and the banners of the asked position.
 */
public class BannerBean {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters and no defaults here: data and its banners stay null unless the reply
     * fills them, so a reader checks both.
     */
    public static class DataBean {
        private List<BannersBean> banners;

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
