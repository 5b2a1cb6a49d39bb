package unnamed;

/**
 * Fired for one banner page, with that page's index and its item data.
 */
public interface BannerItemListener {
    /**
     * Banner 单个界面的事件
     * position：item界面下标
     * bannerItem：item界面中存在的相关数据封装
     */
    void onBannerItem(int position, BannerItem bannerItem);
}
