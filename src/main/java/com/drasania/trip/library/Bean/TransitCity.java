/*
 * Holds a transit-station response: a status code plus a list of stations, each with a name, a
 * telecode and an integer distance.
 */
package com.drasania.trip.library.Bean;

import java.io.Serializable;
import java.util.List;

public class TransitCity implements Serializable {

    public int status;
    public List<Data> data;

    /**
     * With an explicit serialVersionUID, Java serialization does not derive one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    public static class Data implements Serializable{

        private static final long serialVersionUID = 2L;

        public String stationName;
        public String stationTelecode;
        public int distance;
    }
}
