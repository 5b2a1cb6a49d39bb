/*
 * Updates feed item beans in place for likes, unlikes, comments and expand/collapse. It keeps each
 * item's shown list (getZan, getComment) in line with saved alternates (likeAll/likeLess,
 * commentAll/commentLess). Like lists mix "content" entries with marker beans typed "first",
 * "empty" and "last", and comment lists can end in a "view_all" marker; the methods add, strip and
 * rebuild these markers by list size. Public methods take the caller's list and a position, and
 * trimLikes reports its outcome through ZanCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;

import java.util.ArrayList;
import java.util.Iterator;

public class DynamicLikeCommentHelper {

    private Context context;

    public static DynamicLikeCommentHelper create(Activity activity) {
        return new DynamicLikeCommentHelper(activity);
    }

    private DynamicLikeCommentHelper(Context context) {
        this.context = context;
    }

    private DDUserInfo getUserInfo() {
        return AppPrefs.getInstance(context).getLoginBean().getDangdang();
    }

    /**
     * Marks the item liked, raises zan_num by one and flags the like animation before appendLikes
     * places the user's own entry. A non-numeric count throws NumberFormatException.
     */
    public void addLike(ArrayList<DynamicIndexDataBean> list, int position) {
        DynamicIndexDataBean item = list.get(position);
        item.setIs_zan("1");
        String count = list.get(position).getZan_num();
        int zanNum = Integer.valueOf(count) + 1;
        list.get(position).setZan_num(zanNum + "");
        list.get(position).setZanAnim(true);
        appendLikes(item.getZan(), item);
    }

    /**
     * Clears the like flag and lowers zan_num. Then trimLikes removes the user's entry, rebuilds
     * the markers and answers through zanCallback.
     */
    public void removeLike(ArrayList<DynamicIndexDataBean> list, int position, ZanCallback zanCallback) {
        DynamicIndexDataBean item = list.get(position);
        item.setIs_zan("0");
        item.setZan_num((Integer.valueOf(item.getZan_num()) - 1) + "");
        list.get(position).setZanAnim(true);
        trimLikes(item, zanCallback);
    }

    /**
     * The size checks run in order, so the "> 10" branch sees only sizes 12 to 21. Sizes above 22,
     * or 22 ending in a non-content entry, add nothing.
     */
    private void appendLikes(ArrayList<BlogLikeDataBean> zan, DynamicIndexDataBean item) {
        //第一个人点赞的判断
        if (ListUtils.isNullOrEmpty(zan)) {
            zan.add(DynamicListHelper.createFirstLikeItem());
            zan.add(DynamicListHelper.createOwnLikeItem(context));
        } else if (item.isLikeExpand()) {  //当前是展开的话
            zan.add(zan.size() - 1, DynamicListHelper.createOwnLikeItem(context));
            //将自己加到likeall中去
            item.setLikeAll(new ArrayList<>(zan));
        } else if (zan.size() < 11) {  //少于11个
            item.setZan_more("0");
            zan.add(DynamicListHelper.createOwnLikeItem(context));
        } else if (zan.size() == 11) {  //正好11个，先加一个空格再加自己
            item.setZan_more("0");
            zan.add(new BlogLikeDataBean("empty"));
            zan.add(DynamicListHelper.createOwnLikeItem(context));
        } else if (zan.size() > 10 && zan.size() < 22) {  //11和21之间
            item.setZan_more("0");
            zan.add(DynamicListHelper.createOwnLikeItem(context));
        } else if (zan.size() == 22 && zan.get(zan.size() - 1).getAType().equals("content")) { //超过21个并且当前是收起状态时点赞
            item.setZan_more("1");
            item.setLikeAll(new ArrayList<>(zan));
            item.getLikeAll().add(new BlogLikeDataBean("empty"));
            item.getLikeAll().add(DynamicListHelper.createOwnLikeItem(context));
            item.getLikeAll().add(new BlogLikeDataBean("last"));

            zan.set(zan.size() - 1, new BlogLikeDataBean("last"));
            item.setLikeLess(new ArrayList<>(zan));
        }
    }


    /**
     * Size picks the rebuild: 2 or fewer entries empties the list, under 22 and exactly 25
     * collapse, exactly 22 depends on its last entry, and 23, 24 and over 25 rebuild the expanded
     * layout. Every path ends in onDone except the refused one.
     */
    private void trimLikes(DynamicIndexDataBean item, ZanCallback zanCallback) {
        ArrayList<BlogLikeDataBean> zan = item.getZan();
        if (zan.size() <= 2) {  //如果总共两个 收起 隐藏查看全部
            zan.clear();
            item.setLikeExpand(false);
            item.setZan_more("0");
        } else if (zan.size() < 22) {    //少于22项
            zan.remove(findOwnLikeIndex(zan));
            removeNonContent(zan);
            addLeadingPlaceholders(zan);
            item.setLikeExpand(false);
            item.setZan_more("0");
        } else if (zan.size() == 22) {  //等于22项
            BlogLikeDataBean viewAllItem = zan.get(item.getZan().size() - 1);
            // A 22-entry list ending in "last" is the collapsed view. If the user's like is in it,
            // the call is refused and returns before onDone, leaving the list untouched.
            if (viewAllItem.getAType().equals("last")) {  //如果为查看全部
                int index = findOwnLikeIndex(zan);
                if (index != -1) {
                    zanCallback.onRefused();
                    return;
                }
            } else {    //如果是点赞
                zan.remove(findOwnLikeIndex(zan));
                removeNonContent(zan);
                addLeadingPlaceholders(zan);
                item.setLikeExpand(false);
                item.setZan_more("0");
            }
        } else if (zan.size() == 25) {  //等于25项
            item.setLikeExpand(false);
            item.setZan_more("0");
            zan.remove(findOwnLikeIndex(zan));
            removeNonContent(zan);
            addHeaderPlaceholders(zan);
        } else {  //点赞 更新数据源 添加空格会变
            // Keeps the rebuilt layout as likeAll, and its first 21 entries plus "last" as
            // likeLess. That 22-entry view is what the size-22 branches here and in appendLikes
            // recognise.
            item.setLikeExpand(true);
            item.setZan_more("1");
            zan.remove(findOwnLikeIndex(zan));
            removeNonContent(zan);
            buildExpandedLikes(zan);
            item.setLikeAll(new ArrayList<>(zan));
            item.setLikeLess(new ArrayList<>(zan.subList(0, 21)));
            item.getLikeLess().add(new BlogLikeDataBean("last"));
        }
        zanCallback.onDone();

    }
    /**
     * 返回当前用户点赞所在的位置，没有则返回 -1
     */
    private int findOwnLikeIndex(ArrayList<BlogLikeDataBean> likeAll) {
        String uid = getUserInfo().getUid();//我自己的ID
        //遍历这个数组，找到ID等于我的ID的那一项
        for (BlogLikeDataBean likeDataBean : likeAll) {
            if (uid.equals(likeDataBean.getUid())) {
                return likeAll.indexOf(likeDataBean);
            }
        }
        return -1;
    }
    private void removeNonContent(ArrayList<BlogLikeDataBean> likeAll) {
        //拿到当前的迭代器，只要不是数据（content）全部删除
        for (Iterator iterator = likeAll.iterator(); iterator.hasNext(); ) {
            BlogLikeDataBean like = (BlogLikeDataBean) iterator.next();
            if (!like.getAType().equals("content")) {
                iterator.remove();
            }
        }
    }

    /**
     * Needs at least 10 entries, since add(11) throws IndexOutOfBoundsException when fewer than 11
     * remain after "first" is inserted.
     */
    private void addHeaderPlaceholders(ArrayList<BlogLikeDataBean> zan) {
        zan.add(0, new BlogLikeDataBean(("first")));
        zan.add(11, new BlogLikeDataBean("empty"));
    }
    /**
     * 在首位加上 first，每满12项插入一个 empty，末尾加上 last
     */
    private void buildExpandedLikes(ArrayList<BlogLikeDataBean> zan) {
        zan.add(0, new BlogLikeDataBean(("first")));//在0的位置加上一个
        int space = 0;
        // The bound uses the growing size. Example with 30 likes: after "first" the size is 31; at
        // i = 12 "empty" goes to index 11, and at i = 24 to index 22. i stops before 36, giving 33
        // entries before "last" is appended.
        for (int i = 0; i < zan.size(); i++) {
            if (i == 0) {           //跳过第一个
                continue;
            } else if (i % 12 == 0) {   //每满12个插入一个空格
                zan.add(i - space - 1, new BlogLikeDataBean("empty"));
                space++;
            }
        }
        //查看所有的
        zan.add(new BlogLikeDataBean("last"));
    }

    /**
     * Expects only real likes. Up to 10 gets a "first" marker. 11 to 19 gets "first" plus an empty
     * slot at index 11, and 20 or more gets no markers.
     */
    private void addLeadingPlaceholders(ArrayList<BlogLikeDataBean> zan) {
        if (zan.size() < 10) {
            zan.add(0, new BlogLikeDataBean(("first")));
        } else if (zan.size() == 10) {
            zan.add(0, new BlogLikeDataBean(("first")));
        } else if (zan.size() > 10 && zan.size() < 20) {
            zan.add(0, new BlogLikeDataBean(("first")));
            zan.add(11, new BlogLikeDataBean(("empty")));
        }
    }


    /**
     * Both touch only the first item and throw IndexOutOfBoundsException on an empty list, unlike
     * markUnread, which checks the size.
     */
    public void unhideFirst(ArrayList<DynamicIndexDataBean> list) {
        list.get(0).setIs_hide("0");
    }

    public void hideFirst(ArrayList<DynamicIndexDataBean> list) {
        list.get(0).setIs_hide("1");
    }

    public void addString(ArrayList<String> strings, String s) {
        strings.add(s);
    }

    /**
     * Example: 20 fetched likes gives a collapsed list with zan_more "0", 21 an expanded one with
     * "1", and 5 an expanded one with "0". The shown list is cleared and refilled rather than
     * replaced.
     */
    public void setLikeInfo(ArrayList<DynamicIndexDataBean> list, BlogLikeInfoBean likeInfo, int position) {
        DynamicIndexDataBean item = list.get(position);
        ArrayList<BlogLikeDataBean> zan = DynamicListHelper.buildLikeList(likeInfo.getZan_list(), likeInfo.getZan_list().size() != 20);
        //不等于20个时设置为展开
        item.setLikeExpand(likeInfo.getZan_list().size() != 20);
        item.setZan_more(likeInfo.getZan_list().size() > 20 ? "1" : "0");
        item.setLikeAll(zan);
        item.getZan().clear();
        item.getZan().addAll(zan);
    }

    public void expandLikes(ArrayList<DynamicIndexDataBean> list, int position) {
        DynamicIndexDataBean item = list.get(position);
        item.setLikeExpand(true);
        item.getZan().clear();
        item.getZan().addAll(item.getLikeAll());

    }

    /**
     * Relies on likeLess having been filled by appendLikes' 22-entry branch or trimLikes' expanded
     * branch; setLikeInfo does not set it.
     */
    public void collapseLikes(ArrayList<DynamicIndexDataBean> list, int position) {
        DynamicIndexDataBean item = list.get(position);
        item.setLikeExpand(false);
        item.getZan().clear();
        item.getZan().addAll(item.getLikeLess());

    }


    /**
     * Saves the current comments as commentLess before replacing them, so collapseComments can
     * restore the short view.
     */
    public void setCommentData(ArrayList<DynamicIndexDataBean> list, DynamicCommentInfoBean comments, int position) {
        DynamicIndexDataBean item = list.get(position);
        item.setCommentLess(item.getComment());
        DynamicListHelper.appendViewAllComments(comments.getData(), "1");
        item.setCommentExpand(true);
        item.setComment(comments.getData());
        item.setCommentAll(comments.getData());
    }

    public void expandComments(ArrayList<DynamicIndexDataBean> list, int position) {
        DynamicIndexDataBean item = list.get(position);
        item.setComment(item.getCommentAll());
        item.setCommentExpand(true);

    }


    public void collapseComments(ArrayList<DynamicIndexDataBean> list, int position) {
        DynamicIndexDataBean item = list.get(position);
        item.setCommentExpand(false);
        item.setComment(item.getCommentLess());
    }

    public void removeItem(ArrayList<DynamicIndexDataBean> list, int position) {
        list.remove(position);
    }


    /**
     * Puts newItem at position with the old card id. Above 6 comments, an old expanded item makes
     * newItem show its own comments plus "view_all" while reusing the old commentLess. A collapsed
     * one keeps showing the old comments with "view_all" and saves the full set as commentAll.
     */
    public void mergeCardComments(ArrayList<DynamicIndexDataBean> list, int position, DynamicIndexDataBean oldItem,  DynamicIndexDataBean newItem) {
        //把内容赋值给新的item
        DynamicListHelper.setContentType(newItem, "content");
        //传入卡片ID
        newItem.setCard_id(oldItem.getCard_id());
        //是否已经展开的
        boolean collapseFlag = oldItem.isCommentExpand();
        //如果评论大于6 是要重新整理数据
        if (newItem.getComment().size() > 6) {
            if (collapseFlag) {  //已展开
                newItem.setCommentExpand(true);
                newItem.setComment_more("1");//需要可视化加载出来
                //初级数据
                newItem.setCommentLess(oldItem.getCommentLess());
                //全部评论为新的评论
                newItem.setCommentAll(newItem.getComment());
                newItem.getCommentAll().add(new DynamicCommentDataBean("view_all"));//加上viewall
                // 显示全部评论
                newItem.setComment(newItem.getCommentAll());
            } else {
                //原来的数据还没有viewall时加上
                if (!"1".equals(oldItem.getComment_more())) {
                    oldItem.getComment().add(new DynamicCommentDataBean("view_all"));
                }
                //不展开
                newItem.setCommentExpand(false);
                newItem.setComment_more("1");//1是加载viewall
                //收起时用原来的评论
                newItem.setCommentLess(oldItem.getComment());
                //全部评论为新的评论
                newItem.setCommentAll(newItem.getComment());
                //同样的添加了一个viewall
                newItem.getCommentAll().add(new DynamicCommentDataBean("view_all"));
                //6项加上view all
                newItem.setComment(oldItem.getComment());
            }
        } else {
            newItem.setComment_more("0");
            newItem.setCommentExpand(false);
        }
        list.set(position, newItem);
    }

    /**
     * At exactly 6 comments the item switches to expanded. commentLess becomes a copy of the 6
     * plus "view_all" (7), and the live list gets the new comment and "view_all" (8) and becomes
     * commentAll.
     */
    public void addComment(ArrayList<DynamicIndexDataBean> list, int position, DynamicCommentDataBean newData) {
        DynamicIndexDataBean item = list.get(position);
        if (!ListUtils.isNullOrEmpty(item.getComment())) {
            if (item.getComment().size() == 6) {
                item.setCommentExpand(true);
                item.setComment_more("1");
                item.setCommentLess(new ArrayList<>(item.getComment()));
                item.getCommentLess().add(new DynamicCommentDataBean("view_all"));
                item.setCommentAll(item.getComment());
                item.getCommentAll().add(newData);
                item.getCommentAll().add(new DynamicCommentDataBean("view_all"));
                item.setComment(item.getCommentAll());
            } else if (item.getComment().size() > 6) {
                item.setComment_more("1");
                item.setCommentExpand(true);
                item.setComment(item.getCommentAll());
                item.getComment().add(item.getCommentAll().size() - 1, newData);
            } else {
                //在原来的位置加上新的item
                item.getComment().add(newData);
            }
        } else {
            item.getComment().add(newData);
        }
    }

    public void expandFullText(ArrayList<DynamicIndexDataBean> list, int position) {
        list.get(position).setShowFullText(true);
    }

    public void markUnread(ArrayList<DynamicIndexDataBean> list, String unread) {
        if (list.size() != 0) {
            list.get(0).setUnread(unread);
        }
    }


    /**
     * trimLikes calls onRefused only in its 22-entry collapsed case with the user's like present,
     * and onDone on every other path.
     */
    public interface ZanCallback {
        void onRefused();

        void onDone();
    }
}
