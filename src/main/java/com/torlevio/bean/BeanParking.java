package com.torlevio.bean;

import java.util.List;

/**
 * Nearby parking from open/findplist. flag1 is the distance in metres, flag2 the longitude and
 * flag3 the latitude; standard 0 is free, 1 priced by the hour, 2 by the time.
 */
public class BeanParking {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pid;
        private String address;
        private String flag1;
        private String flag2;
        private String flag3;
        private int standard;
        private String price;

        public String getPid() {
            return pid;
        }

        public String getAddress() {
            return address;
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

        public int getStandard() {
            return standard;
        }

        public String getPrice() {
            return price;
        }

        @Override
        public String toString() {
            return "DataBean{pid='" + pid + "', address='" + address + "', flag1='" + flag1 + "', flag2='" + flag2
                    + "', flag3='" + flag3 + "', standard=" + standard + ", price='" + price + "'}";
        }
    }
}
