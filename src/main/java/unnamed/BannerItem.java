/*
 * Contract for one banner entry: an image address string and a local image resource int.
 */
package unnamed;

public interface BannerItem {
    /**
     * 获取头像/图片地址string
     */
    String getBannerImgUrlStr();

    /**
     * 获取本地图片地址
     */
    int getImgResid();
}
