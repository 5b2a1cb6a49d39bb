/*
 * One entry with a headpic string and a ucid string, each null until set and exposed through plain
 * accessors.
 */
package com.belvalor.ddmp.bean;

public class RedPacketDetailData {

  private String headpic;
  private String ucid;
  public String getHeadpic() {
    return headpic;
  }

  public String getUcid() {
    return ucid;
  }

  public void setHeadpic(String headpic) {
    this.headpic = headpic;
  }

  public void setUcid(String ucid) {
    this.ucid = ucid;
  }


}
