/*
 * Static helpers that shape server blog data into feed rows, marking each row's content type and
 * giving comments and likes display types plus "view_all", "first", "empty" and "last" marker
 * entries. prepareBlogList is the entry point for a fetched page: it runs the content-type,
 * comment and like steps on each blog in place. Local comments and likes are built from the user
 * profile held by AppPrefs. A "loading" footer row is appended, located, updated and removed by
 * its content type. The class keeps no state of its own.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.LoadState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlogDataHelper {
    public static BlogIndexDataBean createIndexData(Context context, BlogIndexInfoBean data, String type) {
        BlogIndexDataBean bean = new BlogIndexDataBean();
        DDUserInfo userInfo = AppPrefs.getInstance(context).getUserInfo();
        // "me" has no break, so it runs on into "all", which rewrites the same profile fields and
        // also copies the unread count from data. Any other type returns a bean with no fields
        // set.
        switch(type) {
            case "me":
                bean.setContentType(type);
                bean.setIs_vip(userInfo.getIs_vip());
                bean.setCompany(userInfo.getCompany_name());
                bean.setPosition(userInfo.getPosition());
                bean.setName(userInfo.getName());
                bean.setPic(userInfo.getPic());
                bean.setCard_id(userInfo.getCard_id());
                bean.setUid(userInfo.getUid());
                bean.setSource("own");
            case "all":
                bean.setContentType(type);
                bean.setName(userInfo.getName());
                bean.setPic(userInfo.getPic());
                bean.setUnread(data.getUnread());
                bean.setIs_vip(userInfo.getIs_vip());
                break;
            case "ta":
                bean.setContentType(type);
                bean.setIs_vip(data.getIs_vip());
                bean.setCompany(data.getCompany());
                bean.setPosition(data.getPosition());
                bean.setName(data.getName());
                bean.setPic(data.getPic());
                bean.setUnread(data.getUnread());
                bean.setCard_id(data.getCardId());
                bean.setUid(data.getUid());
                bean.setSource(data.getSource());
                bean.setIs_hide(data.getIs_hide());
                break;
        }
        return bean;
    }

    public static BlogIndexDataBean createEmptyItem() {
        BlogIndexDataBean bean = new BlogIndexDataBean();
        bean.setContentType("empty");
        return bean;
    }

    public static void applyContentType(BlogIndexDataBean bean, String type) {
        bean.setContentType(type);
    }

    /**
     * Every comment becomes a "content" row, and one "view_all" row is appended only when
     * commentMore is "1". A null or empty list is left untouched, so it never gets "view_all".
     */
    public static void prepareComments(ArrayList<BlogCommentDataBean> comments, String commentMore) {
        if (ListUtils.isNullOrEmpty(comments)) return;
        for (BlogCommentDataBean comment : comments) {
            comment.setType("content");
        }
        if ("1".equals(commentMore)) {
            comments.add(new BlogCommentDataBean("view_all"));
        }
    }

    /**
     * zan and likeLess end up as the same list object, built by buildLikeList. When zan_more is
     * "1", likeAll is not set here. Otherwise likeAll gets every sent like from
     * buildCollapsedLikeList, without a trailing "last" entry.
     */
    public static void prepareLikes(BlogIndexDataBean bean) {
        ArrayList<BlogLikeDataBean> rawLikes = bean.getZan();
        ArrayList<BlogLikeDataBean> collapsedLikes = buildLikeList(rawLikes);
        if ("1".equals(bean.getZan_more())) {
            bean.setZan(collapsedLikes);
            bean.setLikeLess(collapsedLikes);
        } else {
            ArrayList<BlogLikeDataBean> expandedLikes = buildCollapsedLikeList(rawLikes, false);
            bean.setLikeLess(collapsedLikes);
            bean.setLikeAll(expandedLikes);
            bean.setZan(collapsedLikes);
        }
    }

    /**
     * Shows at most 19 likes after a "first" header, with an "empty" placeholder at index 11 once
     * there are more than 10. For example, 5 likes give 6 entries, 15 give 17, and 20 give 22
     * ending in a like. 25 give first, 10 likes, empty, the next 9 and "last", which is also 22
     * entries, so the type of the last entry tells the two 22-entry cases apart.
     */
    public static ArrayList<BlogLikeDataBean> buildLikeList(ArrayList<BlogLikeDataBean> rawLikes) {
        if (ListUtils.isNullOrEmpty(rawLikes)) return new ArrayList<>();
        markLikeContent(rawLikes);
        ArrayList<BlogLikeDataBean> result = new ArrayList<>();
        if (rawLikes.size() > 20) {
            result.add(new BlogLikeDataBean("first"));
            result.addAll(rawLikes.subList(0, 10));
            // result holds exactly 11 entries at this point, so add(11, ...) appends.
            result.add(11, new BlogLikeDataBean("empty"));
            result.addAll(rawLikes.subList(10, 19));
            result.add(new BlogLikeDataBean("last"));
        } else if (rawLikes.size() >= 11) {
            result.add(new BlogLikeDataBean("first"));
            result.addAll(rawLikes.subList(0, 10));
            result.add(11, new BlogLikeDataBean("empty"));
            result.addAll(rawLikes.subList(10, rawLikes.size()));
        } else {
            result.add(new BlogLikeDataBean("first"));
            result.addAll(rawLikes.subList(0, rawLikes.size()));
        }
        return result;
    }

    /**
     * All likes follow a "first" header, plus a "last" entry when appendExtraLast is true, and
     * then placeholders are inserted while the list grows.
     */
    public static ArrayList<BlogLikeDataBean> buildCollapsedLikeList(ArrayList<BlogLikeDataBean> rawLikes, boolean appendExtraLast) {
        if (ListUtils.isNullOrEmpty(rawLikes)) return new ArrayList<>();
        markLikeContent(rawLikes);
        ArrayList<BlogLikeDataBean> result = new ArrayList<>();
        result.add(new BlogLikeDataBean("first"));
        result.addAll(rawLikes);
        if (appendExtraLast) {
            result.add(new BlogLikeDataBean("last"));
        }
        // insertedCount shifts each insert point back to allow for the list growing. Trace for 25
        // likes with no last: the list starts at 26 entries; at i=12 the placeholder goes to index
        // 11, at i=24 it goes to index 22, and the loop ends at 28 entries.
        int insertedCount = 0;
        for (int i = 0; i < result.size(); i++) {
            if (i != 0 && i % 12 == 0) {
                result.add(i - insertedCount - 1, new BlogLikeDataBean("empty"));
                insertedCount++;
            }
        }
        return result;
    }

    /**
     * This changes the caller's beans directly, so raw lists passed to the builders come back
     * tagged.
     */
    private static void markLikeContent(ArrayList<BlogLikeDataBean> likes) {
        if (ListUtils.isNullOrEmpty(likes)) return;
        for (BlogLikeDataBean like : likes) {
            like.setAType("content");
        }
    }

    public static void assignCommentBlogUid(ArrayList<BlogCommentDataBean> comments, String uid) {
        if (ListUtils.isNullOrEmpty(comments)) return;
        for (BlogCommentDataBean comment : comments) {
            comment.setBlogUid(uid);
        }
    }

    public static BlogLikeDataBean createFirstLikeItem() {
        return new BlogLikeDataBean("first");
    }

    /**
     * Carries the stored profile's uid and picture, and removal code later finds it by that uid.
     */
    public static BlogLikeDataBean createSelfLike(Context context) {
        DDUserInfo userInfo = AppPrefs.getInstance(context).getUserInfo();
        BlogLikeDataBean like = new BlogLikeDataBean("content");
        like.setUid(userInfo.getUid());
        like.setUrl(userInfo.getPic());
        return like;
    }

    private static String getUserPic(Context context) {
        return AppPrefs.getInstance(context).getUserInfo().getPic();
    }

    private static String getUserName(Context context) {
        return AppPrefs.getInstance(context).getUserInfo().getName();
    }

    public static BlogCommentDataBean createComment(Context context, String content, ArrayList<BlogIndexDataBean> blogIndexList, int blogPos, int commentPos) {
        // -1 means a top-level comment on the blog at blogPos. Any other value replies to that
        // comment index, and both indexes must be in range.
        if (commentPos == -1) {
            return createBlogComment(context, content, blogIndexList, blogPos);
        } else {
            return createReplyComment(context, content, blogIndexList, blogPos, commentPos);
        }
    }

    private static BlogCommentDataBean createBlogComment(Context context, String content, ArrayList<BlogIndexDataBean> blogIndexList, int blogPos) {
        BlogCommentDataBean comment = new BlogCommentDataBean("content");
        comment.setPic(getUserPic(context));
        comment.setName(getUserName(context));
        comment.setCrtime(DateUtils.getCurrentDateTime());
        comment.setContent(content);
        comment.setIs_del("1");
        comment.setBlog_id(blogIndexList.get(blogPos).getId());
        comment.setBlogUid(blogIndexList.get(blogPos).getUid());
        comment.setUid(getUserUid(context));
        // Top-level comments use "0" for to_uid and pid, where a reply holds the target comment's
        // uid and id.
        comment.setTo_uid("0");
        comment.setPid("0");
        return comment;
    }

    private static BlogCommentDataBean createReplyComment(Context context, String content, ArrayList<BlogIndexDataBean> blogIndexList, int blogPos, int commentPos) {
        BlogCommentDataBean comment = new BlogCommentDataBean("content");
        comment.setPic(getUserPic(context));
        comment.setName(getUserName(context));
        comment.setCrtime(DateUtils.getCurrentDateTime());
        comment.setContent(content);
        comment.setIs_del("1");
        comment.setBlog_id(blogIndexList.get(blogPos).getId());
        comment.setBlogUid(blogIndexList.get(blogPos).getUid());
        comment.setUid(getUserUid(context));
        comment.setPid(blogIndexList.get(blogPos).getComment().get(commentPos).getId());
        comment.setTo_uid(blogIndexList.get(blogPos).getComment().get(commentPos).getUid());
        comment.setTo_name(blogIndexList.get(blogPos).getComment().get(commentPos).getName());
        return comment;
    }


    public static String getUserUid(Context context) { return AppPrefs.getInstance(context).getUserInfo().getUid(); }

    /**
     * The footer row is found later only by its "loading" content type.
     */
    public static void addLoadingItem(List<BlogIndexDataBean> blogIndexList) {
        BlogIndexDataBean bean = new BlogIndexDataBean();
        bean.setContentType("loading");
        bean.setLoadState(LoadState.LOADING);
        blogIndexList.add(bean);
    }

    public static void addLoadCompleteItem(List<BlogIndexDataBean> blogIndexList) {
        BlogIndexDataBean bean = new BlogIndexDataBean();
        bean.setContentType("loading");
        bean.setLoadState(LoadState.LOAD_COMPLETE);
        blogIndexList.add(bean);
    }

    /**
     * Falls back to 0 when no row has the "loading" type.
     */
    public static int findLoadingIndex(List<BlogIndexDataBean> blogIndexList) {
        int size = blogIndexList.size();
        for (int i = 0; i < size; i++) {
            if ("loading".equals(blogIndexList.get(i).getContentType())) {
                return i;
            }
        }
        return 0;
    }

    public static void setLoadFailed(List<BlogIndexDataBean> blogIndexList, int i) {
        blogIndexList.get(i).setLoadState(LoadState.LOAD_FAILED);
    }

    public static void setLoading(List<BlogIndexDataBean> blogIndexList, int i) {
        blogIndexList.get(i).setLoadState(LoadState.LOADING);
    }

    /**
     * Keeps the first "loading" row and removes each later one through the iterator, which avoids
     * ConcurrentModificationException.
     */
    public static void removeExtraLoading(List<BlogIndexDataBean> blogIndexList) {
        boolean found = false;
        Iterator<BlogIndexDataBean> iterator = blogIndexList.iterator();
        while (iterator.hasNext()) {
            BlogIndexDataBean bean = iterator.next();
            if ("loading".equals(bean.getContentType())) {
                if (found) {
                    iterator.remove();
                }
                found = true;
            }
        }
    }

    /**
     * Only the first match is removed. Returning right after the removal keeps the for-each
     * iterator from advancing again, which would otherwise throw ConcurrentModificationException
     * on a standard list.
     */
    public static void removeLoading(List<BlogIndexDataBean> blogIndexList) {
        for (BlogIndexDataBean bean : blogIndexList) {
            if ("loading".equals(bean.getContentType())) {
                blogIndexList.remove(bean);
                return;
            }
        }
    }

    /**
     * Returns the same list after changing each blog in place. Null or empty input comes back as
     * it is.
     */
    public static List<BlogIndexDataBean> prepareBlogList(List<BlogIndexDataBean> blogList) {
        if (ListUtils.isNullOrEmpty(blogList)) return blogList;
        for (BlogIndexDataBean bean : blogList) {
            applyContentType(bean, "content");
            prepareComments(bean.getComment(), bean.getComment_more());
            prepareLikes(bean);
        }
        return blogList;
    }


}
