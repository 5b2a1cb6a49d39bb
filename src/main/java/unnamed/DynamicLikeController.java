/*
 * Applies like and unlike actions to a DynamicIndexDataBean in place: it plays the icon animation,
 * flips the is_zan flag, moves the count string by one and adds or removes the current user's
 * entry in the item's zan list. Expanding and collapsing swap zan between the likeAll and likeLess
 * lists stored on the item, and createActionIntent packs an edited or deleted item into a result
 * Intent. Nothing here notifies an adapter, so the caller refreshes views after each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.PersonalDynamicAnimator;

import java.util.ArrayList;

public class DynamicLikeController {
    private Context context;
    /**
     * One animator per controller, shared by addLike and removeLike.
     */
    private PersonalDynamicAnimator animator = new PersonalDynamicAnimator();

    private DynamicLikeController(Context context) {
        this.context = context;
    }

    public static DynamicLikeController create(Activity context) {
        return new DynamicLikeController(context);
    }

    private DDUserInfo getCurrentUser() {
        return AppPrefs.getInstance(context).getLoginBean().getDangdang();
    }

    public void addLike(ImageView likeIcon, DynamicIndexDataBean item) {
        // 动画处理
        animator.like(likeIcon);
        // 业务数据更新
        item.setIs_zan("1");
        // The count is a string, so "3" becomes "4". A null or non-numeric value throws
        // NumberFormatException after the animation and flag change have already happened.
        item.setZan_num(String.valueOf(Integer.valueOf(item.getZan_num()) + 1));
        // 添加自己头像
        ArrayList<BlogLikeDataBean> likes = item.getZan();
        // A null list is replaced and stored on the item first, so addSelfToLikes has a list to
        // add to.
        if (likes == null) {
            likes = new ArrayList<>();
            item.setZan(likes);
        }
        addSelfToLikes(likes);
    }

    public void applyLikeList(DynamicIndexDataBean item,
            BlogLikeInfoBean blogLikeInfo) {
        ArrayList<BlogLikeDataBean> allLikes = BlogDataHelper.buildCollapsedLikeList(
                blogLikeInfo.getZan_list(), true);

        // The same built list goes to both likeAll and zan, and the item is marked expanded.
        item.setLikeExpand(true);
        item.setLikeAll(allLikes);
        item.setZan(allLikes);
    }

    public void expandLikes(DynamicIndexDataBean item) {
        item.setLikeExpand(true);
        // This relies on likeAll being set earlier by applyLikeList or
        // DynamicListHelper.setupLikes; setupLikes does not set it when zan_more is "1".
        item.setZan(item.getLikeAll());
    }

    public void collapseLikes(DynamicIndexDataBean item) {
        item.setLikeExpand(false);
        item.setZan(item.getLikeLess());
    }

    public void removeLike(ImageView likeIcon, DynamicIndexDataBean item) {
        // 动画处理
        animator.unlike(likeIcon);
        // 业务数据更新
        item.setIs_zan("0");
        // Example: "4" becomes "3"; the same NumberFormatException rule applies as in addLike.
        item.setZan_num(String.valueOf(Integer.valueOf(item.getZan_num()) - 1));
        // 删除自己头像
        removeSelfFromLikes(item.getZan());
    }

    private void addSelfToLikes(ArrayList<BlogLikeDataBean> likes) {
        // 更新我的头像
        if (ListUtils.isNullOrEmpty(likes)) {
            likes.add(BlogDataHelper.createFirstLikeItem());
            likes.add(BlogDataHelper.createSelfLike(context));
        } else {
            // Index 1 puts the user right after element 0, the leading entry that the empty branch
            // also creates first.
            likes.add(1, BlogDataHelper.createSelfLike(context));
        }
    }

    private void removeSelfFromLikes(ArrayList<BlogLikeDataBean> likes) {
        String currentUid = getCurrentUser().getUid();
        // 之前只有一个自己
        if (likes.size() == 2) {
            likes.clear();
        } else {
            for (final BlogLikeDataBean like : likes) {
                if (currentUid.equals(like.getUid())) {
                    // Returning right after remove ends the for-each before its iterator touches
                    // the changed list, which would otherwise throw
                    // ConcurrentModificationException; only the first uid match is removed.
                    likes.remove(like);
                    return;
                }
            }
        }
    }

    public void showFullText(DynamicIndexDataBean item) {
        item.setShowFullText(true);
    }

    /** 创建包含操作结果的 Intent */
    public Intent createActionIntent(String action, DynamicIndexDataBean item, int position) {
        Intent intent = new Intent();
        // An action other than "update" or "delete" yields an Intent with no extras, and a null
        // action throws NullPointerException from the switch.
        switch (action) {
        case "update":
            intent.putExtra("action", "update");
            intent.putExtra("data", item);
            intent.putExtra("position", position);
            break;
        case "delete":
            intent.putExtra("action", "delete");
            intent.putExtra("position", position);
            break;
        }
        return intent;
    }

    /** 获取当前用户 UID */
    public String getCurrentUid() {
        // Reads the same login-bean path as getCurrentUser.
        return AppPrefs.getInstance(context).getLoginBean().getDangdang().getUid();
    }

}
