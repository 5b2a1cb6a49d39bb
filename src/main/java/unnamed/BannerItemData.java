/*
 * Serializable value holder behind BannerItem: both getters return the stored fields unchanged,
 * and imgResid stays 0 until setImgResid is called.
 */
package unnamed;

import java.io.Serializable;

public class BannerItemData implements Serializable, BannerItem{
    private String bannerImgUrlStr;
    private int imgResid;

    public void setImgResid(int imgResid) {
        this.imgResid = imgResid;
    }

    /**
     * 获取头像/图片地址string
     */
    @Override
    public String getBannerImgUrlStr() {
        return bannerImgUrlStr;
    }

    /**
     * 获取本地图片地址
     */
    @Override
    public int getImgResid() {
        return imgResid;
    }
}
