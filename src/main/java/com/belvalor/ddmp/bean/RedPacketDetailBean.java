/*
 * Holds an id, an is_open string and a list of RedPacketDetailData entries, with plain accessors.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class RedPacketDetailBean {
  private String id;//t_red_packet表id

  private String is_open;//是否已领取
  /**
   * Starts as an empty list, so getList returns a non-null list unless setList(null) is called.
   */
  private ArrayList<RedPacketDetailData> list = new ArrayList<>();

  public String getId() {
    return id;
  }

  public String getIs_open() {
    return is_open;
  }

  public ArrayList<RedPacketDetailData> getList() {
    return list;
  }

  public void setList(ArrayList<RedPacketDetailData> list) {
    this.list = list;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIs_open(String is_open) {
    this.is_open = is_open;
  }
}
