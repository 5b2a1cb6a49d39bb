/*
 * Handles like and unlike taps for one Activity: it plays the animation, updates the blog's is_zan
 * flag and count, and adds or removes the user's own entry. zan is the list shown, while likeAll
 * and likeLess hold the expanded and collapsed layouts. expandLikes and collapseLikes only repoint
 * zan, so the three lists can be one object, and the mutations compare references so a shared list
 * is changed once. It also builds result Intents for delete and update actions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.MarketWorldAnimator;

import java.util.ArrayList;

public class BlogLikeController {
    private MarketWorldAnimator likeAnimator = new MarketWorldAnimator();
    private Context context;

    private BlogLikeController(Context context) {
        this.context = context;
    }

    public static BlogLikeController forActivity(Activity activity) {
        return new BlogLikeController(activity);
    }


    private DDUserInfo getSelfInfo() {
            return AppPrefs.getInstance(context).getLoginBean().getDangdang();
    }

    public void like(ImageView likeView, BlogIndexDataBean blogBean) {
        likeAnimator.like(likeView);
        blogBean.setIs_zan("1");
        // Integer.valueOf throws NumberFormatException if zan_num is null or not a number.
        blogBean.setZan_num(String.valueOf(Integer.valueOf(blogBean.getZan_num()) + 1));
        ArrayList<BlogLikeDataBean> zan = blogBean.getZan();
        if (zan == null) {
            zan = new ArrayList<BlogLikeDataBean>();
            blogBean.setZan(zan);
        }
        addSelfLike(zan);
        ArrayList<BlogLikeDataBean> likeAll = blogBean.getLikeAll();
        ArrayList<BlogLikeDataBean> likeLess = blogBean.getLikeLess();
        // A list not built yet stays empty, so "more likes" still loads the full list.
        if (!ListUtils.isNullOrEmpty(likeAll) && likeAll != zan) {
            addSelfLike(likeAll);
        }
        // These are reference comparisons: prepareLikes makes likeLess the same object as zan, and
        // without them one list would get the user twice.
        if (!ListUtils.isNullOrEmpty(likeLess) && likeLess != zan && likeLess != likeAll) {
            addSelfLike(likeLess);
        }
    }

    /**
     * likeAll and zan become one list that ends in "last", and likeLess is left as it was.
     */
    public void applyLikeList(BlogIndexDataBean bean, BlogLikeInfoBean data) {
        ArrayList<BlogLikeDataBean> collapsedLike = BlogDataHelper.buildCollapsedLikeList(data.getZan_list(), true);
        bean.setLikeExpand(true);
        bean.setLikeAll(collapsedLike);
        bean.setZan(collapsedLike);
    }

    public void expandLikes(BlogIndexDataBean blogBean) {
        blogBean.setLikeExpand(true);
        blogBean.setZan(blogBean.getLikeAll());
    }

    public void collapseLikes(BlogIndexDataBean blogBean) {
        blogBean.setLikeExpand(false);
        blogBean.setZan(blogBean.getLikeLess());
    }

    public void unlike(ImageView likeView, BlogIndexDataBean blogBean) {
        likeAnimator.unlike(likeView);
        blogBean.setIs_zan("0");
        blogBean.setZan_num(String.valueOf(Integer.valueOf(blogBean.getZan_num()) - 1));
        ArrayList<BlogLikeDataBean> zan = blogBean.getZan();
        removeSelfLike(zan);
        ArrayList<BlogLikeDataBean> likeAll = blogBean.getLikeAll();
        ArrayList<BlogLikeDataBean> likeLess = blogBean.getLikeLess();
        if (likeAll != null && likeAll != zan) {
            removeSelfLike(likeAll);
        }
        if (likeLess != null && likeLess != zan && likeLess != likeAll) {
            removeSelfLike(likeLess);
        }
    }

    /**
     * 添加自己到点赞列表
     * @param likeList 点赞列表
     */
    private void addSelfLike(ArrayList<BlogLikeDataBean> likeList) {

        if (ListUtils.isNullOrEmpty(likeList)) {//若点赞列表为空，同时添加头头像和自己头像
            likeList.add(BlogDataHelper.createFirstLikeItem());
            likeList.add(BlogDataHelper.createSelfLike(context));
        } else {//直接添加到自己头像到第二位
            // Index 1 puts the user right after the "first" header.
            likeList.add(1, BlogDataHelper.createSelfLike(context));
        }
    }

    /**
     * 从点赞列表删除自己
     * @param likeList 点赞列表
     */
    private void removeSelfLike(ArrayList<BlogLikeDataBean> likeList) {
        String selfUid = getSelfInfo().getUid();

        // Two entries are taken as the header plus the user, so the list is emptied instead of
        // keeping a lone header.
        if (likeList.size() == 2) {//若列表只有头项和自己
            likeList.clear();//则清空点赞列表
        } else {//否则删除自己
            for (BlogLikeDataBean like : likeList) {
                if (selfUid.equals(like.getUid())) {
                    likeList.remove(like);
                    // Breaking right after the removal keeps the for-each loop from advancing,
                    // which would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    public void showFullText(BlogIndexDataBean bean) {
        bean.setShowFullText(true);
    }

    /**
     * 根据操作构建Intent
     */
    public Intent buildActionIntent(String action, BlogIndexDataBean blogBean, int position) {
        Intent intent = new Intent();
        // "delete" carries only the position, while "update" also carries the bean as "data". Any
        // other action yields an Intent with no extras.
        switch(action) {
            case "delete":
                intent.putExtra("action", "delete");
                intent.putExtra("position", position);
                break;
            case "update":
                intent.putExtra("action", "update");
                intent.putExtra("data", blogBean);
                intent.putExtra("position", position);
                break;
        }
        return intent;
    }

    public String getSelfUid() {
        return AppPrefs.getInstance(context).getLoginBean().getDangdang().getUid();
    }

}
