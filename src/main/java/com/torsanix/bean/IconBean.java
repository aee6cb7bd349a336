/*
 * Holds an int status, a long timestamp and one nested DataBean of fifteen String values, each
 * reached through a plain getter and setter pair. No method checks or converts anything, so every
 * field keeps its default (null, or zero for the numbers) until its setter runs or the private
 * fields are filled by reflection, and each getter hands back exactly what was stored.
 */
package com.torsanix.bean;

public class IconBean {

    /**
     * Null until setData is called, so a caller reading getData().getI_A() or any other value must
     * allow for a missing DataBean.
     */
    private DataBean data;
    private int status;
    /**
     * Kept as a long, while MenuParam and NodeAttr in this package hold their timestamp as a
     * String, so values cannot move between these beans without conversion.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an IconBean; all fifteen of its keys also
     * appear, under the same names, in MenuParam.DataBean.
     */
    public static class DataBean {

        /**
         * Every value here is a String, and a missing one stays null rather than empty, so check
         * for null before calling any String method on a getter's result.
         */
        private String I_A;
        private String I_HA;
        private String I_C;
        private String I_HO;
        private String I_T;
        private String I_CA;
        private String I_SKB;
        private String I_CS;
        private String I_XCYX;
        private String I_S;
        private String I_MF;
        private String I_M;
        private String I_N;
        private String I_R;
        private String I_B;

        public String getI_A() {
            return I_A;
        }

        public void setI_A(String I_A) {
            this.I_A = I_A;
        }

        public String getI_HA() {
            return I_HA;
        }

        public void setI_HA(String I_HA) {
            this.I_HA = I_HA;
        }

        public String getI_C() {
            return I_C;
        }

        public void setI_C(String I_C) {
            this.I_C = I_C;
        }

        public String getI_HO() {
            return I_HO;
        }

        public void setI_HO(String I_HO) {
            this.I_HO = I_HO;
        }

        public String getI_T() {
            return I_T;
        }

        public void setI_T(String I_T) {
            this.I_T = I_T;
        }

        public String getI_CA() {
            return I_CA;
        }

        public void setI_CA(String I_CA) {
            this.I_CA = I_CA;
        }

        public String getI_SKB() {
            return I_SKB;
        }

        public void setI_SKB(String I_SKB) {
            this.I_SKB = I_SKB;
        }

        public String getI_CS() {
            return I_CS;
        }

        public void setI_CS(String I_CS) {
            this.I_CS = I_CS;
        }

        public String getI_XCYX() {
            return I_XCYX;
        }

        public void setI_XCYX(String I_XCYX) {
            this.I_XCYX = I_XCYX;
        }

        public String getI_S() {
            return I_S;
        }

        public void setI_S(String I_S) {
            this.I_S = I_S;
        }

        public String getI_MF() {
            return I_MF;
        }

        public void setI_MF(String I_MF) {
            this.I_MF = I_MF;
        }

        public String getI_M() {
            return I_M;
        }

        public void setI_M(String I_M) {
            this.I_M = I_M;
        }

        public String getI_N() {
            return I_N;
        }

        public void setI_N(String I_N) {
            this.I_N = I_N;
        }

        public String getI_R() {
            return I_R;
        }

        public void setI_R(String I_R) {
            this.I_R = I_R;
        }

        public String getI_B() {
            return I_B;
        }

        public void setI_B(String I_B) {
            this.I_B = I_B;
        }
    }
}
