// Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapModelCross): a navigation event's data; this engine reports none.
package com.amap.api.navi.model;

public class AMapModelCross {
}
