/*
 * Holds a String timestamp and status plus a DataBean of twenty-eight String values, each with a
 * getter and setter. The outer class offers getters only and no constructor beyond the default, so
 * its three fields stay null unless set by reflection. DataBean carries all fifteen keys of
 * IconBean.DataBean under the same names, plus thirteen more.
 */
package com.torsanix.bean;

public class MenuParam {

    /**
     * A String here, unlike the long timestamp and int status of IconBean, so copying between the
     * two beans needs parsing.
     */
    private String timestamp;
    private String status;

    /**
     * Null until filled; check getData() for null before reading any of its values.
     */
    private DataBean data;

    /**
     * Returns the timestamp text unchanged; with no setter, callers cannot stamp this bean
     * themselves.
     */
    public String getTimestamp() {
        return timestamp;
    }


    /**
     * Returns the status as raw text, null when absent; any numeric test on it has to parse it
     * first.
     */
    public String getStatus() {
        return status;
    }


    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be built on its own. Its getter and setter pairs do not follow
     * field order, and the I_ST setter comes before its getter, so search by name rather than by
     * position when editing.
     */
    public static class DataBean {
        /**
         * NB, HO, CO, NM, SO, N_P_W, N_P_A, C_P_W, C_P_A, I_YHTC, I_ST, TRSONG and INITMUSIC are
         * the thirteen keys absent from IconBean.DataBean; the rest match it one for one.
         */
        private String NB;
        private String I_YHTC;
        private String I_ST;
        private String I_S;
        private String I_MF;
        private String N_P_W;
        private String N_P_A;
        private String HO;
        private String I_HO;
        private String I_HA;
        private String I_T;
        private String I_CS;
        private String I_C;
        private String I_B;
        private String I_CA;
        private String C_P_W;
        private String I_XCYX;
        private String CO;
        private String I_M;
        private String C_P_A;
        private String I_R;
        private String I_SKB;
        private String NM;
        private String I_A;
        private String I_N;
        private String TRSONG;
        private String INITMUSIC;
        /**
         * Every value in this class is a String, including any that hold numbers or flags, and a
         * missing one stays null, not empty.
         */
        private String SO;

        public void setI_ST(String I_ST) {
            this.I_ST = I_ST;
        }

        public String getI_YHTC() {
            return I_YHTC;
        }

        public void setI_YHTC(String I_YHTC) {
            this.I_YHTC = I_YHTC;
        }

        public String getI_ST() {
            return I_ST;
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

        public String getN_P_W() {
            return N_P_W;
        }

        public void setN_P_W(String N_P_W) {
            this.N_P_W = N_P_W;
        }

        public String getI_CS() {
            return I_CS;
        }

        public void setI_CS(String I_CS) {
            this.I_CS = I_CS;
        }

        public String getI_SKB() {
            return I_SKB;
        }

        public void setI_SKB(String I_SKB) {
            this.I_SKB = I_SKB;
        }

        public String getHO() {
            return HO;
        }

        public void setHO(String HO) {
            this.HO = HO;
        }

        public String getI_A() {
            return I_A;
        }

        public void setI_A(String I_A) {
            this.I_A = I_A;
        }

        public String getC_P_A() {
            return C_P_A;
        }

        public void setC_P_A(String C_P_A) {
            this.C_P_A = C_P_A;
        }

        public String getI_C() {
            return I_C;
        }

        public void setI_C(String I_C) {
            this.I_C = I_C;
        }

        public String getCO() {
            return CO;
        }

        public void setCO(String CO) {
            this.CO = CO;
        }

        public String getI_B() {
            return I_B;
        }

        public void setI_B(String I_B) {
            this.I_B = I_B;
        }

        public String getI_HA() {
            return I_HA;
        }

        public void setI_HA(String I_HA) {
            this.I_HA = I_HA;
        }

        public String getC_P_W() {
            return C_P_W;
        }

        public void setC_P_W(String C_P_W) {
            this.C_P_W = C_P_W;
        }

        public String getTRSONG() {
            return TRSONG;
        }

        public void setTRSONG(String TRSONG) {
            this.TRSONG = TRSONG;
        }

        public String getNB() {
            return NB;
        }

        public void setNB(String NB) {
            this.NB = NB;
        }

        public String getI_XCYX() {
            return I_XCYX;
        }

        public void setI_XCYX(String I_XCYX) {
            this.I_XCYX = I_XCYX;
        }

        public String getI_M() {
            return I_M;
        }

        public void setI_M(String I_M) {
            this.I_M = I_M;
        }

        public String getI_CA() {
            return I_CA;
        }

        public void setI_CA(String I_CA) {
            this.I_CA = I_CA;
        }

        public String getN_P_A() {
            return N_P_A;
        }

        public void setN_P_A(String N_P_A) {
            this.N_P_A = N_P_A;
        }

        public String getINITMUSIC() {
            return INITMUSIC;
        }

        public void setINITMUSIC(String INITMUSIC) {
            this.INITMUSIC = INITMUSIC;
        }

        public String getI_N() {
            return I_N;
        }

        public void setI_N(String I_N) {
            this.I_N = I_N;
        }

        public String getSO() {
            return SO;
        }

        public void setSO(String SO) {
            this.SO = SO;
        }

        public String getI_R() {
            return I_R;
        }

        public void setI_R(String I_R) {
            this.I_R = I_R;
        }

        public String getI_T() {
            return I_T;
        }

        public void setI_T(String I_T) {
            this.I_T = I_T;
        }

        public String getI_HO() {
            return I_HO;
        }

        public void setI_HO(String I_HO) {
            this.I_HO = I_HO;
        }

        public String getNM() {
            return NM;
        }

        public void setNM(String NM) {
            this.NM = NM;
        }
    }
}
