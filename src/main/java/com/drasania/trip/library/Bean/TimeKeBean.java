/*
 * Mirrors a nested answer in which the outer data holds an inner data list of stops, read as
 * getData().getData(). There are no setters or constructors, so the private fields are filled only
 * by reflective field access.
 */
package com.drasania.trip.library.Bean;

import java.util.List;

/**
 * A train's timetable (12306 czxx/queryByTrainNo): data.data holds its stops in order.
 */
public class TimeKeBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        /**
         * Returns the stored list itself, so a caller that changes it changes the bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String station_no;
            private String station_name;
            private String station_train_code;
            private String arrive_time;
            private String start_time;
            private String stopover_time;
            /**
             * Read through isEnabled(); TestSectionedAdapter draws a stop dark when this is true
             * and grey when it is false.
             */
            private boolean isEnabled;

            public String getStation_no() {
                return station_no;
            }

            public String getStation_name() {
                return station_name;
            }

            public String getStation_train_code() {
                return station_train_code;
            }

            public String getArrive_time() {
                return arrive_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStopover_time() {
                return stopover_time;
            }

            public boolean isEnabled() {
                return isEnabled;
            }
        }
    }
}
