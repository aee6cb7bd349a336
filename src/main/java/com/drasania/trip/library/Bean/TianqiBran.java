package com.drasania.trip.library.Bean;

/**
 * The weather answer of queryWeatherByStationCodeAndDate; no screen reads more than its status.
 */
public class TianqiBran {
    private int status;

    public int getStatus() {
        return status;
    }
}
