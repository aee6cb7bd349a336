/*
 * Holds the parsed reply for a trip's detail: a status and message around one DataBean. DataBean's
 * nested classes group the stops, the weather at each end, two WhxxBean values, the route points,
 * the trip record, and the train set with its seat images. Every nested class implements
 * Serializable. Each getter returns the stored object or list itself, with no copy, so a caller
 * that changes a returned list changes the bean. AddCompelteBean reuses DataBean, so a change here
 * affects both replies.
 */
package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A trip's detail: the stops with their times and delays, the weather and plate restrictions at
 * both ends, the route nodes, the trip itself and the train set.
 */
public class DetailBean implements Serializable {
    /**
     * status stays 0 when the reply has none, and this class does not say which values mean
     * success.
     */
    private int status;
    private String message;
    /**
     * data is null when the reply carries no data, so check it before reaching any nested part.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every class reachable from DataBean must stay Serializable. If any nested field type stopped
     * implementing it, writing a DataBean out would throw NotSerializableException, for example
     * when it travels inside a Serializable holder.
     */
    public static class DataBean implements Serializable {
        /**
         * The stops are kept as the server lists them. This class neither sorts nor checks the
         * list, and it may be null.
         */
        private List<StopTimeBean> stopTime;
        private WeatherBean fromWeather;
        private WeatherBean toWeather;
        /**
         * The from and to fields cover the two ends of the trip, one bean each, like the two
         * weather fields above.
         */
        private WhxxBean fromWhxx;
        private WhxxBean toWhxx;
        /**
         * Route points have text coordinates, so each must be parsed before it is drawn.
         */
        private List<LineBean> line;
        private TravelBean travel;
        private TrainsetTypeInfoBean trainsetTypeInfo;

        public List<StopTimeBean> getStopTime() {
            return stopTime;
        }

        public void setStopTime(List<StopTimeBean> stopTime) {
            this.stopTime = stopTime;
        }

        public WeatherBean getFromWeather() {
            return fromWeather;
        }

        public void setFromWeather(WeatherBean fromWeather) {
            this.fromWeather = fromWeather;
        }

        public WeatherBean getToWeather() {
            return toWeather;
        }

        public void setToWeather(WeatherBean toWeather) {
            this.toWeather = toWeather;
        }

        public WhxxBean getFromWhxx() {
            return fromWhxx;
        }

        public void setFromWhxx(WhxxBean fromWhxx) {
            this.fromWhxx = fromWhxx;
        }

        public WhxxBean getToWhxx() {
            return toWhxx;
        }

        public void setToWhxx(WhxxBean toWhxx) {
            this.toWhxx = toWhxx;
        }

        public List<LineBean> getLine() {
            return line;
        }

        public void setLine(List<LineBean> line) {
            this.line = line;
        }

        public TravelBean getTravel() {
            return travel;
        }

        public void setTravel(TravelBean travel) {
            this.travel = travel;
        }

        public TrainsetTypeInfoBean getTrainsetTypeInfo() {
            return trainsetTypeInfo;
        }

        public void setTrainsetTypeInfo(TrainsetTypeInfoBean trainsetTypeInfo) {
            this.trainsetTypeInfo = trainsetTypeInfo;
        }

        /**
         * A stop carries its times twice: startTime and arriveTime as display text, and
         * startTimestamp and arriveTimestamp as longs for arithmetic.
         */
        public static class StopTimeBean implements Serializable {
            private String trainDate;
            private String stationTrainCode;
            private String stationName;
            private String stationTelecode;
            private String startTime;
            private String arriveTime;
            /**
             * Primitive fields read 0 when the reply omits them, which cannot be told apart from a
             * real 0.
             */
            private long startTimestamp;
            private long arriveTimestamp;
            /**
             * distance is an int here but text in CompelteListBean, so copying between them needs
             * a conversion.
             */
            private int distance;
            private String lat;
            private String lon;
            /**
             * ticketDelay also defaults to 0 when absent.
             */
            private int ticketDelay;

            public String getTrainDate() {
                return trainDate;
            }

            public void setTrainDate(String trainDate) {
                this.trainDate = trainDate;
            }

            public String getStationTrainCode() {
                return stationTrainCode;
            }

            public void setStationTrainCode(String stationTrainCode) {
                this.stationTrainCode = stationTrainCode;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getStationTelecode() {
                return stationTelecode;
            }

            public void setStationTelecode(String stationTelecode) {
                this.stationTelecode = stationTelecode;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public long getStartTimestamp() {
                return startTimestamp;
            }

            public void setStartTimestamp(long startTimestamp) {
                this.startTimestamp = startTimestamp;
            }

            public long getArriveTimestamp() {
                return arriveTimestamp;
            }

            public void setArriveTimestamp(long arriveTimestamp) {
                this.arriveTimestamp = arriveTimestamp;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public int getTicketDelay() {
                return ticketDelay;
            }

            public void setTicketDelay(int ticketDelay) {
                this.ticketDelay = ticketDelay;
            }

        }

        /**
         * Holds one day's weather. Temperatures are text, so compare them only after parsing, and
         * dayWeatherPic is stored as given.
         */
        public static class WeatherBean implements Serializable {
            private String date;
            private String day;
            private String dayWeatherPic;
            private String lowTemp;
            private String highTemp;
            private String dayWindDirect;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getDayWeatherPic() {
                return dayWeatherPic;
            }

            public void setDayWeatherPic(String dayWeatherPic) {
                this.dayWeatherPic = dayWeatherPic;
            }

            public String getLowTemp() {
                return lowTemp;
            }

            public void setLowTemp(String lowTemp) {
                this.lowTemp = lowTemp;
            }

            public String getHighTemp() {
                return highTemp;
            }

            public void setHighTemp(String highTemp) {
                this.highTemp = highTemp;
            }

            public String getDayWindDirect() {
                return dayWindDirect;
            }

            public void setDayWindDirect(String dayWindDirect) {
                this.dayWindDirect = dayWindDirect;
            }

        }

        /**
         * Holds only a list of integers, which may be null or empty. Nothing here limits its
         * values.
         */
        public static class WhxxBean implements Serializable {
            private List<Integer> xxweihao;

            public List<Integer> getXxweihao() {
                return xxweihao;
            }

            public void setXxweihao(List<Integer> xxweihao) {
                this.xxweihao = xxweihao;
            }

        }

        /**
         * Holds one route point. nodeLat and nodeLng are text, and a null or non-numeric value
         * fails when parsed.
         */
        public static class LineBean implements Serializable {
            private String nodeLat;
            private String nodeLng;

            public String getNodeLat() {
                return nodeLat;
            }

            public void setNodeLat(String nodeLat) {
                this.nodeLat = nodeLat;
            }

            public String getNodeLng() {
                return nodeLng;
            }

            public void setNodeLng(String nodeLng) {
                this.nodeLng = nodeLng;
            }

        }

        /**
         * Holds the trip record. id is text, so compare ids with equals, not ==.
         */
        public static class TravelBean implements Serializable {
            private String id;
            private String fromStationName;
            private String toStationName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFromStationName() {
                return fromStationName;
            }

            public void setFromStationName(String fromStationName) {
                this.fromStationName = fromStationName;
            }

            public String getToStationName() {
                return toStationName;
            }

            public void setToStationName(String toStationName) {
                this.toStationName = toStationName;
            }

        }

        /**
         * Describes the train set. Every measure, including coachCount, capacity, currentSpeed and
         * fullLength, is text, so counting or comparing needs parsing first.
         */
        public static class TrainsetTypeInfoBean implements Serializable {
            private String trainsetType;
            private String trainsetTypeName;
            private String trainsetTypeImgUrl;
            private String networkType;
            private String coachCount;
            private String mealCoach;
            private String capacity;
            private String currentSpeed;
            private String fullLength;
            /**
             * Seat-type entries, each with its coach image URL, in the order received. The list
             * may be null.
             */
            private List<FirstBean> first;

            public String getTrainsetType() {
                return trainsetType;
            }

            public void setTrainsetType(String trainsetType) {
                this.trainsetType = trainsetType;
            }

            public String getTrainsetTypeName() {
                return trainsetTypeName;
            }

            public void setTrainsetTypeName(String trainsetTypeName) {
                this.trainsetTypeName = trainsetTypeName;
            }

            public String getTrainsetTypeImgUrl() {
                return trainsetTypeImgUrl;
            }

            public void setTrainsetTypeImgUrl(String trainsetTypeImgUrl) {
                this.trainsetTypeImgUrl = trainsetTypeImgUrl;
            }

            public String getNetworkType() {
                return networkType;
            }

            public void setNetworkType(String networkType) {
                this.networkType = networkType;
            }

            public String getCoachCount() {
                return coachCount;
            }

            public void setCoachCount(String coachCount) {
                this.coachCount = coachCount;
            }

            public String getMealCoach() {
                return mealCoach;
            }

            public void setMealCoach(String mealCoach) {
                this.mealCoach = mealCoach;
            }

            public String getCapacity() {
                return capacity;
            }

            public void setCapacity(String capacity) {
                this.capacity = capacity;
            }

            public String getCurrentSpeed() {
                return currentSpeed;
            }

            public void setCurrentSpeed(String currentSpeed) {
                this.currentSpeed = currentSpeed;
            }

            public String getFullLength() {
                return fullLength;
            }

            public void setFullLength(String fullLength) {
                this.fullLength = fullLength;
            }

            public List<FirstBean> getFirst() {
                return first;
            }

            public void setFirst(List<FirstBean> first) {
                this.first = first;
            }

            /**
             * Pairs a seat type with the image of its coach. Both fields stay null if the reply
             * omits them.
             */
            public static class FirstBean implements Serializable {
                private String seatType;
                private String coachImageUrl;

                public String getSeatType() {
                    return seatType;
                }

                public void setSeatType(String seatType) {
                    this.seatType = seatType;
                }

                public String getCoachImageUrl() {
                    return coachImageUrl;
                }

                public void setCoachImageUrl(String coachImageUrl) {
                    this.coachImageUrl = coachImageUrl;
                }

            }
        }
    }
}
