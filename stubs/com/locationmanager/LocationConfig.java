// Stand-in for the indoor navigation SDK's com.locationmanager.LocationConfig (a field type only; no member
// of it is used).
package com.locationmanager;

public class LocationConfig {
}
