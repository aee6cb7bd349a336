package com.drasania.trip.library.Bean;

/**
 * One day of the date strip: year, month and day as the two-digit texts of MyDate.get7date().
 */
public class TrmeBean {
    private String dateYear;
    private String dateYue;
    private String dateRi;

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }

    public String getDateYue() {
        return dateYue;
    }

    public void setDateYue(String dateYue) {
        this.dateYue = dateYue;
    }

    public String getDateRi() {
        return dateRi;
    }

    public void setDateRi(String dateRi) {
        this.dateRi = dateRi;
    }

}
