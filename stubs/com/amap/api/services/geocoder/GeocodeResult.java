// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeResult): the answer to an address search (none is made here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
