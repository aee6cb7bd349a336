/*
 * Maps the parkinfo/findpinfo reply for one parking into three parts reached through getData():
 * the parking's own info, the user's collection record for it, and the list of tags applied to it.
 * ParkInfoBean has a status field of its own, separate from the reply's outer status, so callers
 * must read the right one.
 */
package com.torlevio.bean;

import java.util.List;

/**
 * One parking from parkinfo/findpinfo: its info, the user's collection of it and its tags.
 */
public class BeanParkingDetail {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ParkInfoBean parkInfo;
        private CollectionInfoBean collectionInfo;
        /**
         * Returned exactly as stored; it may be null when the reply carries no tag list.
         */
        private List<TaglibraryInfoBean> taglibraryInfo;

        public ParkInfoBean getParkInfo() {
            return parkInfo;
        }

        public CollectionInfoBean getCollectionInfo() {
            return collectionInfo;
        }

        public List<TaglibraryInfoBean> getTaglibraryInfo() {
            return taglibraryInfo;
        }

        public static class ParkInfoBean {
            private String address;
            private String details;
            private String sharingReasons;
            /**
             * This is the status of the parking record itself, separate from the outer reply
             * status.
             */
            private int status;
            /**
             * The pricing scheme is an integer code, while the price itself is held separately as
             * a string.
             */
            private int standard;
            private String price;
            private String uid;
            private String updateTime;

            public String getAddress() {
                return address;
            }

            public String getDetails() {
                return details;
            }

            public String getSharingReasons() {
                return sharingReasons;
            }

            public int getStatus() {
                return status;
            }

            public int getStandard() {
                return standard;
            }

            public String getPrice() {
                return price;
            }

            public String getUid() {
                return uid;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

        public static class CollectionInfoBean {
            private String id;
            private int count;

            public String getId() {
                return id;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * Carries only a tag id, with no name.
         */
        public static class TaglibraryInfoBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
