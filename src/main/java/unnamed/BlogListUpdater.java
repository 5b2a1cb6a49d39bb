/*
 * Applies feed changes to a list of blog rows by position: likes, unlikes, fetched like and
 * comment lists, expand and collapse, new comments, refreshed blogs and deletions. Like lists
 * follow BlogDataHelper's layouts, where a collapsed list is a "first" header, up to 10 likes, an
 * "empty" placeholder at index 11 and more likes. A 20-like list ends in a like, and a longer one
 * is cut to 22 entries ending in "last". Like and unlike read these sizes to tell which layout
 * they hold, and unlike reports back through ActionCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class BlogListUpdater {
    private Context context;

    public static BlogListUpdater ofActivity(Activity activity) {
        return new BlogListUpdater(activity);
    }

    /**
     * Fragment.getContext() is null while the fragment is detached.
     */
    public static BlogListUpdater ofFragment(Fragment fragment) {
        return new BlogListUpdater(fragment.getContext());
    }

    private BlogListUpdater(Context context) {
        this.context = context;
    }

    private DDUserInfo getSelfInfo() {
        return AppPrefs.getInstance(context).getLoginBean().getDangdang();
    }

    public void likeItem(ArrayList<BlogIndexDataBean> blogList, int position) {
        BlogIndexDataBean selected = blogList.get(position);
        selected.setIs_zan("1");
        String likeNum = blogList.get(position).getZan_num();
        blogList.get(position).setZan_num(String.valueOf(Integer.valueOf(likeNum) + 1));
        blogList.get(position).setZanAnim(true);
        appendSelfLike(selected.getZan(), selected);
    }

    /**
     * removeSelfLikeItem ends with exactly one callback: onSelfLikeFound for a 22-entry list
     * ending in "last" that holds the user, and onDone in every other case.
     */
    public void unlikeItem(ArrayList<BlogIndexDataBean> blogList, int position, ActionCallback actionCallback) {
        BlogIndexDataBean selected = blogList.get(position);
        selected.setIs_zan("0");
        selected.setZan_num(String.valueOf(Integer.valueOf(selected.getZan_num()) - 1));
        blogList.get(position).setZanAnim(true);
        removeSelfLikeItem(selected, actionCallback);
    }

    /**
     * 添加自己到列表，更新两个列表对应的收起、展开数据
     */
    private void appendSelfLike(ArrayList<BlogLikeDataBean> collapsedLike, BlogIndexDataBean bean) {
        if (ListUtils.isNullOrEmpty(collapsedLike)) { //原列表为空
            collapsedLike.add(BlogDataHelper.createFirstLikeItem());
            collapsedLike.add(BlogDataHelper.createSelfLike(context));
        } else if (bean.isLikeExpand()) { //原列表为展开状态
            // The user goes before the final entry so that entry stays at the end. likeAll gets a
            // copy, so later edits to zan don't reach it.
            collapsedLike.add(collapsedLike.size() - 1, BlogDataHelper.createSelfLike(context));
            bean.setLikeAll(new ArrayList<>(collapsedLike));
        } else {
            // Under 11 entries means a header and at most 9 likes, so the user is appended. At
            // exactly 11 the placeholder must take index 11 first, so the user lands at 12. Sizes
            // 12 to 21 append directly.
            if (collapsedLike.size() < 11) { //原列表小于11
                bean.setZan_more("0");
                collapsedLike.add(BlogDataHelper.createSelfLike(context));
            } else if (collapsedLike.size() == 11) { //原列表等于11
                bean.setZan_more("0");
                collapsedLike.add(new BlogLikeDataBean("empty"));
                collapsedLike.add(BlogDataHelper.createSelfLike(context));
            } else if (collapsedLike.size() > 10 && collapsedLike.size() < 22) { //原列表介于11及21之间
                bean.setZan_more("0");
                collapsedLike.add(BlogDataHelper.createSelfLike(context));
            } else if (collapsedLike.size() == 22 &&
                    collapsedLike.get(collapsedLike.size() - 1).getAType().equals("content")) {
                   //原列表等于22，且最后一个为头像
                bean.setZan_more("1");
                // A 22-entry list ending in a like holds 20 likes, so adding the user makes 21.
                // likeAll becomes those 22 entries plus a placeholder, the user and "last" (25
                // entries), while zan swaps its final like for "last" and likeLess copies it.
                bean.setLikeAll(new ArrayList<>(collapsedLike));
                bean.getLikeAll().add(new BlogLikeDataBean("empty"));
                bean.getLikeAll().add(BlogDataHelper.createSelfLike(context));
                bean.getLikeAll().add(new BlogLikeDataBean("last"));
                collapsedLike.set(collapsedLike.size() - 1, new BlogLikeDataBean("last"));//最后一个替换为last项
                bean.setLikeLess(new ArrayList<>(collapsedLike));
            }

        }
    }

    /**
     * 删除自己，更新两边的点赞列表
     */
    private void removeSelfLikeItem(BlogIndexDataBean bean, ActionCallback actionCallback) {
        ArrayList<BlogLikeDataBean> collapsedLike = bean.getZan();
        // Two entries or fewer are only the header and the user.
        if (collapsedLike.size() <= 2) {
            collapsedLike.clear();
            bean.setLikeExpand(false);
            bean.setZan_more("0");
        } else if (collapsedLike.size() < 22) {
            // remove(int) removes by position. Example: first, 10 likes, empty and 3 likes make 15
            // entries; removing the user leaves 14, stripping markers leaves 12 likes, and
            // rebuilding adds a header and a placeholder for 14 entries.
            collapsedLike.remove(indexOfSelf(collapsedLike));
            removeNonContent(collapsedLike);
            insertSmallListHeader(collapsedLike);
            bean.setLikeExpand(false);
            bean.setZan_more("0");
        } else if (collapsedLike.size() == 22) {
            // Ending in "last" means only part of a longer list is shown. If the user is in it,
            // onSelfLikeFound runs and nothing else, not even onDone.
            if (collapsedLike.get(collapsedLike.size() - 1).getAType().equals("last")) {
                if (indexOfSelf(collapsedLike) != -1) {
                    actionCallback.onSelfLikeFound();
                    return;
                }
            } else {
                // Ending in a like, the 22 entries hold 20 likes. The remaining 19 are rebuilt as
                // header, 10 likes, placeholder and 9 likes, for 21 entries.
                collapsedLike.remove(indexOfSelf(collapsedLike));
                removeNonContent(collapsedLike);
                insertSmallListHeader(collapsedLike);
                bean.setLikeExpand(false);
                bean.setZan_more("0");
            }
        } else if (collapsedLike.size() == 25) {
            bean.setLikeExpand(false);
            bean.setZan_more("0");
            collapsedLike.remove(indexOfSelf(collapsedLike));
            removeNonContent(collapsedLike);
            insertHeaderPlaceholders(collapsedLike);
        } else {
            bean.setLikeExpand(true);
            bean.setZan_more("1");
            collapsedLike.remove(indexOfSelf(collapsedLike));
            removeNonContent(collapsedLike);
            insertPlaceholdersAndLast(collapsedLike);
            bean.setLikeAll(new ArrayList<>(collapsedLike));
            bean.setLikeLess(new ArrayList<>(collapsedLike.subList(0, 21)));
            bean.getLikeLess().add(new BlogLikeDataBean("last"));
        }
        actionCallback.onDone();
    }

    private int indexOfSelf(ArrayList<BlogLikeDataBean> collapsedLike) {
        // Matches on the login bean's uid, and returns -1 when the user is absent.
        String selfUid = getSelfInfo().getUid();
        for (BlogLikeDataBean like : collapsedLike) {
            if (selfUid.equals(like.getUid())) {
                return collapsedLike.indexOf(like);
            }
        }
        return -1;
    }

    private void removeNonContent(ArrayList<BlogLikeDataBean> collapsedLike) {
        Iterator<BlogLikeDataBean> iterator = collapsedLike.iterator();
        while (iterator.hasNext()) {
            // Strips the first, empty and last markers so the bare likes can be laid out again.
            if (!iterator.next().getAType().equals("content")) {
                iterator.remove();
            }
        }
    }

    /**
     * Needs at least 10 likes, since index 11 must exist once the header is in. With 20 likes it
     * gives the 22-entry layout.
     */
    private void insertHeaderPlaceholders(ArrayList<BlogLikeDataBean> collapsedLike) {
        collapsedLike.add(0, new BlogLikeDataBean("first"));
        collapsedLike.add(11, new BlogLikeDataBean("empty"));
    }

    /**
     * Same shifting placeholder loop as buildCollapsedLikeList; "last" is appended after the loop,
     * so the loop never counts it.
     */
    private void insertPlaceholdersAndLast(ArrayList<BlogLikeDataBean> collapsedLike) {
        BlogLikeDataBean first = new BlogLikeDataBean("first");
        collapsedLike.add(0, first);
        int insertedCount = 0;
        for (int i = 0; i < collapsedLike.size(); i++) {
            if (i != 0 && i % 12 == 0) {
                collapsedLike.add(i - insertedCount - 1, new BlogLikeDataBean("empty"));
                insertedCount++;
            }
        }
        collapsedLike.add(new BlogLikeDataBean("last"));
    }

    /**
     * 10 likes or fewer get only the header, 11 to 19 also get the placeholder at 11, and 20 or
     * more get no markers.
     */
    private void insertSmallListHeader(ArrayList<BlogLikeDataBean> collapsedLike) {
        if (collapsedLike.size() < 10) {
            collapsedLike.add(0, new BlogLikeDataBean("first"));
        } else if (collapsedLike.size() == 10) {
            collapsedLike.add(0, new BlogLikeDataBean("first"));
        } else if (collapsedLike.size() > 10 && collapsedLike.size() < 20){
            collapsedLike.add(0, new BlogLikeDataBean("first"));
            collapsedLike.add(11, new BlogLikeDataBean("empty"));
        }
    }

    public void deleteBlog(ArrayList<BlogIndexDataBean> blogList, int position, boolean isFromDetail) {
        if (isFromDetail) {
            // Removes every blog sharing the selected blog's uid; the other branch removes only
            // the row at position.
            ListUtils.removeByUid(blogList, blogList.get(position).getUid());
        } else {
            blogList.remove(position);
        }
    }

    public void showTopItem(ArrayList<BlogIndexDataBean> blogList) {
        blogList.get(0).setIs_hide("0");
    }

    public void hideTopItem(ArrayList<BlogIndexDataBean> blogList) {
        blogList.get(0).setIs_hide("1");
    }

    public void appendString(ArrayList<String> list, String s) {
        list.add(s);
    }

    public void removeByUid(ArrayList<BlogIndexDataBean> blogList, int position) {
        String uid = blogList.get(position).getUid();
        // Removes every blog by the same uid as the one at position, that one included.
        for (Iterator<BlogIndexDataBean> iterator = blogList.iterator(); iterator.hasNext();) {
            BlogIndexDataBean blog = iterator.next();
            if (uid.equals(blog.getUid())) {
                iterator.remove();
            }
        }
    }

    /**
     * Exactly 20 fetched likes are built without "last" and left collapsed. Any other count gets
     * "last" and is expanded, and zan_more is "1" only above 20. zan is cleared and refilled, so
     * it keeps its identity and stays a separate object from likeAll.
     */
    public void updateLikeList(ArrayList<BlogIndexDataBean> blogList, BlogLikeInfoBean data, int position) {
        BlogIndexDataBean bean = blogList.get(position);
        ArrayList<BlogLikeDataBean> collapsedLikeList
                = BlogDataHelper.buildCollapsedLikeList(data.getZan_list(), data.getZan_list().size() != 20);
        bean.setLikeExpand(data.getZan_list().size() != 20);
        bean.setZan_more(data.getZan_list().size() <= 20? "0" : "1");
        bean.setLikeAll(collapsedLikeList);
        bean.getZan().clear();
        bean.getZan().addAll(collapsedLikeList);
    }

    public void expandLikeList(ArrayList<BlogIndexDataBean> blogList, int position) {
        BlogIndexDataBean bean = blogList.get(position);
        bean.setLikeExpand(true);
        // Copies entries rather than repointing zan, so likeAll and likeLess stay separate lists;
        // both must be non-null.
        bean.getZan().clear();
        bean.getZan().addAll(bean.getLikeAll());
    }

    public void collapseLikeList(ArrayList<BlogIndexDataBean> blogList, int position) {
        BlogIndexDataBean bean = blogList.get(position);
        bean.setLikeExpand(false);
        bean.getZan().clear();
        bean.getZan().addAll(bean.getLikeLess());
    }

    public void updateComments(ArrayList<BlogIndexDataBean> blogList, BlogCommentInfoBean data, int position) {
        BlogIndexDataBean bean = blogList.get(position);
        // The current comments become commentLess. The fetched list gets "view_all" and serves as
        // both comment and commentAll.
        bean.setCommentLess(bean.getComment());
        BlogDataHelper.prepareComments(data.getData(), "1");
        bean.setCommentExpand(true);
        bean.setComment(data.getData());
        bean.setCommentAll(data.getData());
    }

    public void expandComments(ArrayList<BlogIndexDataBean> blogList, int position) {
        BlogIndexDataBean bean = blogList.get(position);
        bean.setComment(bean.getCommentAll());
        bean.setCommentExpand(true);
    }

    public void collapseComments(ArrayList<BlogIndexDataBean> blogList, int position) {
        BlogIndexDataBean bean = blogList.get(position);
        bean.setCommentExpand(false);
        bean.setComment(bean.getCommentLess());
    }

    public void removeAt(ArrayList<BlogIndexDataBean> blogList, int position) {
        blogList.remove(position);
    }

    public void mergeBlog(ArrayList<BlogIndexDataBean> list,
                                    int index,
                                    BlogIndexDataBean original,
                                    BlogIndexDataBean latest) {

        // latest replaces the row at index and keeps original's card id. With more than 6 comments
        // it keeps original's expand state: latest's comments double as commentAll with "view_all"
        // appended. When collapsed, original's short list, given "view_all" if it lacked one, is
        // both commentLess and the shown list. Six or fewer collapses the row.
        BlogDataHelper.applyContentType(latest, "content");
        latest.setCard_id(original.getCard_id());

        boolean commentExpand = original.isCommentExpand();

        if (latest.getComment().size() > 6) {
            if (commentExpand) {
                latest.setCommentExpand(true);
                latest.setComment_more("1");
                latest.setCommentLess(original.getCommentLess());
                latest.setCommentAll(latest.getComment());
                latest.getCommentAll().add(new BlogCommentDataBean("view_all"));
                latest.setComment(latest.getCommentAll());
            } else {
                if (!"1".equals(original.getComment_more())) {
                    original.getComment().add(new BlogCommentDataBean("view_all"));
                }
                latest.setCommentExpand(false);
                latest.setComment_more("1");
                latest.setCommentLess(original.getComment());
                latest.setCommentAll(latest.getComment());
                latest.getCommentAll().add(new BlogCommentDataBean("view_all"));
                latest.setComment(original.getComment());
            }
        } else {
            latest.setComment_more("0");
            latest.setCommentExpand(false);
        }
        list.set(index, latest);
    }

    public void addComment(ArrayList<BlogIndexDataBean> blogList, int blogPos, BlogCommentDataBean comment) {
        BlogIndexDataBean bean = blogList.get(blogPos);
        // Up to five comments take the new one at the end. At six the row expands: commentLess is
        // the six plus "view_all", and commentAll is the six, the new comment and "view_all" (8
        // entries). Above six, the new comment goes just before commentAll's trailing "view_all".
        if (ListUtils.isNullOrEmpty(bean.getComment())) {
            bean.getComment().add(comment);
        } else {
            if (bean.getComment().size() == 6) {
                bean.setCommentExpand(true);
                bean.setComment_more("1");
                bean.setCommentLess(new ArrayList<>(bean.getComment()));
                bean.getCommentLess().add(new BlogCommentDataBean("view_all"));
                bean.setCommentAll(new ArrayList<>(bean.getComment()));
                bean.getCommentAll().add(comment);
                bean.getCommentAll().add(new BlogCommentDataBean("view_all"));
                bean.setComment(bean.getCommentAll());
            } else if (bean.getComment().size() > 6) {
                bean.setComment_more("1");
                bean.setCommentExpand(true);
                bean.setComment(bean.getCommentAll());
                bean.getComment().add(bean.getCommentAll().size() - 1, comment);
            } else {
                bean.getComment().add(comment);
            }
        }
    }

    public void showFullTextAt(ArrayList<BlogIndexDataBean> allList, int position) {
        allList.get(position).setShowFullText(true);
    }

    public void setUnreadFirst(ArrayList<BlogIndexDataBean> allList, String unreadCount) {
        if (allList.size() == 0) return;
        allList.get(0).setUnread(unreadCount);
    }


    public void removeByIds(ArrayList<BlogIndexDataBean> fromList, ArrayList<String> deletedFoundIds) {
        // Each id scans the whole list and removes every blog with that id.
        Iterator<String> iterator = deletedFoundIds.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            removeById(id, fromList);
        }
    }

    private void removeById(String id, ArrayList<BlogIndexDataBean> fromList) {
        Iterator<BlogIndexDataBean> iterator = fromList.iterator();
        while (iterator.hasNext()) {
            BlogIndexDataBean otherBlog = iterator.next();
            if (id.equals(otherBlog.getId())) {
                iterator.remove();
            }
        }
    }

    public interface ActionCallback {
        void onSelfLikeFound();
        void onDone();
    }
}
