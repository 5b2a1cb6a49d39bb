package unnamed;

import com.belvalor.ddmp.bean.BlogIndexDataBean;

/**
 * Clicks on the header of another user's market world page.
 */
public interface HeadItemListener {
    void onAvatarClick(BlogIndexDataBean blog);
    void onCardClick(BlogIndexDataBean blog);
    void onShieldClick(BlogIndexDataBean blog);
    void onShieldConfirmClick(BlogIndexDataBean blog);
}
