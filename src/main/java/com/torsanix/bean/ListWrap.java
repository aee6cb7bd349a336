/*
 * Wraps a typed list with a String total, an AdPosition list and an imgurl, using Gson names so
 * either spelling of each key fills the same field.
 */
package com.torsanix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListWrap<T> {
  /**
   * Gson writes "data" but also reads "infos" into this list; the other two annotated fields take
   * their alternate names the same way.
   */
  @SerializedName(value = "data", alternate = {"infos"}) private List<T>
                                                                  data;
  /**
   * Held as a String, so a numeric total has to be parsed by the caller.
   */
  @SerializedName(value = "totalCount", alternate = {"total"})
  private String totalCount;
  @SerializedName(value = "adPosition", alternate = {"adPostion"})
  private List<AdPosition> adPosition;

  private String           imgurl;

  public ListWrap(List<T> data) {
    this.data = data;
  }

  public ListWrap() {
  }

  public List<T> getData() {
    return data;
  }

  public void setData(List<T> data) {
    this.data = data;
  }

  public String getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(String totalCount) {
    this.totalCount = totalCount;
  }

  public List<AdPosition> getAdPosition() {
    return adPosition;
  }

  public void setAdPosition(List<AdPosition> adPosition) {
    this.adPosition = adPosition;
  }

  public String getImgurl() {
    return imgurl;
  }

  public void setImgurl(String imgurl) {
    this.imgurl = imgurl;
  }


  public class AdPosition {
    public int    advertOrder;
    public String advertPositionId;
    public String advertPositionInfo;
    public String advertType;
  }
}
