/*
 * Maps the open/findpslist reply to a status and a flat list of slot records, with no paging
 * wrapper around them. Each record carries an address, a description, three flag strings, mode and
 * type codes, start and end times, a price, a creation stamp, and the publisher's phone and name.
 */
package com.torlevio.bean;

import java.util.List;

/**
 * Rentable parking slots from open/findpslist. mode 0 is a whole rent, 1 a rent by the hour; type
 * 0 a housing estate, 1 an office block, 2 another estate. createTime is a millisecond stamp.
 */
public class BeanFindps {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String describe;
        private String flag1;
        private String flag2;
        private String flag3;
        private int mode;
        private int type;
        /**
         * startTime and endTime are plain strings; this class enforces no format on them.
         */
        private String startTime;
        private String endTime;
        private String price;
        /**
         * The creation time is kept as a string even though it holds a millisecond stamp, so it
         * must be parsed to a long before it can be used as a date.
         */
        private String createTime;
        private String phone;
        private String uname;

        public String getAddress() {
            return address;
        }

        public String getDescribe() {
            return describe;
        }

        public String getFlag1() {
            return flag1;
        }

        public String getFlag2() {
            return flag2;
        }

        public String getFlag3() {
            return flag3;
        }

        public int getMode() {
            return mode;
        }

        public int getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPrice() {
            return price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getUname() {
            return uname;
        }
    }
}
