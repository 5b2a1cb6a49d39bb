/*
 * Builds and reshapes the DynamicIndexDataBean lists behind the dynamics feed.
 * createDynamicIndexItem makes a header item from stored user info or server info depending on
 * type. prepareDynamicItems marks server items "content" and prepares their comment and like
 * sublists. Small helpers add, find, mark and remove trailing "loading" items or make an "empty"
 * item. Like sublists get marker entries ("first", "empty", "last"); setupLikes stores a collapsed
 * likeLess and, when it can, an expanded likeAll, which DynamicLikeController later swaps into
 * zan. createCommentBean builds a local comment for the current user, either top-level or as a
 * reply.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.BlogLikeDataBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;
import com.belvalor.ddmp.bean.LoadState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 动态列表帮助类
 * 动态列表数据的构建和转换逻辑
 */
public class DynamicListHelper {

    /**
     * 创建动态列表项基础信息
     */
    public static DynamicIndexDataBean createDynamicIndexItem(Context context,
            DynamicIndexInfoBean info, String type) {
        DynamicIndexDataBean bean = new DynamicIndexDataBean();
        DDUserInfo userInfo = AppPrefs.getInstance(context).getUserInfo();

        // type picks the data source: "me" and "all" copy from the stored user info, while "mee"
        // and "ta" copy from the server info. Any other value returns a bean with no fields set,
        // and a null type throws NullPointerException.
        switch (type) {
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
                // fall through
            case "all":
                // For "me", arriving by fall-through, these repeat values already set and add
                // unread. For "all" they are the only fields, so company, position, card id, uid
                // and source stay unset.
                bean.setContentType(type);
                bean.setName(userInfo.getName());
                bean.setPic(userInfo.getPic());
                bean.setUnread(info.getUnread());
                bean.setIs_vip(userInfo.getIs_vip());
                break;

            case "mee":
                // "mee" gets content type "me" like the own page, but its fields come from info,
                // not AppPrefs, and unread is not set.
                bean.setContentType("me");
                bean.setIs_vip(info.getIs_vip());
                bean.setCompany(info.getCompany());
                bean.setPosition(info.getPosition());
                bean.setName(info.getName());
                bean.setPic(info.getPic());
                bean.setCard_id(info.getCardId());
                bean.setUid(info.getUid());
                bean.setSource("own");
                break;

            case "ta":
                bean.setContentType(type);
                bean.setIs_vip(info.getIs_vip());
                bean.setCompany(info.getCompany());
                bean.setPosition(info.getPosition());
                bean.setName(info.getName());
                bean.setPic(info.getPic());
                bean.setUnread(info.getUnread());
                bean.setCard_id(info.getCardId());
                bean.setUid(info.getUid());
                // "ta" is the only branch that copies source and is_hide from info.
                bean.setSource(info.getSource());
                bean.setIs_hide(info.getIs_hide());
                break;
        }
        return bean;
    }

    /**
     * 创建加载项
     */
    public static void addLoadingItem(List<DynamicIndexDataBean> list) {
        DynamicIndexDataBean loadingItem = new DynamicIndexDataBean();
        // Both placeholder adders append a "loading" item at the end and differ only in LoadState.
        loadingItem.setContentType("loading");
        loadingItem.setLoadState(LoadState.LOADING);
        list.add(loadingItem);
    }

    /**
     * 添加加载完成项
     */
    public static void addLoadCompleteItem(List<DynamicIndexDataBean> dynamicIndexData) {
        DynamicIndexDataBean loadingItem = new DynamicIndexDataBean();
        loadingItem.setContentType("loading");
        loadingItem.setLoadState(LoadState.LOAD_COMPLETE);
        dynamicIndexData.add(loadingItem);
    }

    /**
     * 查找加载项的位置
     */
    public static int findLoadingIndex(List<DynamicIndexDataBean> dynamicIndexData) {
        for (int i = 0; i < dynamicIndexData.size(); i++) {
            // Returns the first match. With no loading item it also returns 0, so a result of 0
            // does not prove that index 0 holds the loading item.
            if ("loading".equals(dynamicIndexData.get(i).getContentType())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 标记加载失败
     */
    public static void markLoadFailed(List<DynamicIndexDataBean> dynamicIndexData, int position) {
        // position must be a valid index, or get throws IndexOutOfBoundsException; markLoading has
        // the same rule.
        dynamicIndexData.get(position).setLoadState(LoadState.LOAD_FAILED);
    }

    /**
     * 标记加载中
     */
    public static void markLoading(List<DynamicIndexDataBean> dynamicIndexData, int position) {
        dynamicIndexData.get(position).setLoadState(LoadState.LOADING);
    }

    /**
     * 移除重复的加载项
     */
    public static void removeDuplicateLoading(List<DynamicIndexDataBean> dynamicIndexData) {
        boolean isAdded = false;
        Iterator<DynamicIndexDataBean> iterator = dynamicIndexData.iterator();
        while (iterator.hasNext()) {
            DynamicIndexDataBean dynamicIndexDataBean = iterator.next();
            // The first loading item sets isAdded and stays; each later one is removed through the
            // iterator, which avoids ConcurrentModificationException. Example: [content, loading,
            // content, loading] becomes [content, loading, content].
            if ("loading".equals(dynamicIndexDataBean.getContentType())) {
                if (isAdded) {
                    iterator.remove();
                }
                isAdded = true;
            }
        }
    }

    /**
     * 移除加载项
     */
    public static void removeLoadingItem(List<DynamicIndexDataBean> dynamicIndexData) {
        for (DynamicIndexDataBean dynamicIndexDataBean : dynamicIndexData) {
            if ("loading".equals(dynamicIndexDataBean.getContentType())) {
                // Only the first loading item goes; the immediate return stops the for-each before
                // it would throw ConcurrentModificationException on the changed list.
                dynamicIndexData.remove(dynamicIndexDataBean);
                return;
            }
        }
    }

    /**
     * 处理动态看列表数据
     */
    public static List<DynamicIndexDataBean> prepareDynamicItems(List<DynamicIndexDataBean> dynamicIndexData) {
        // A null or empty list is returned as given, null included.
        if (ListUtils.isNullOrEmpty(dynamicIndexData)) {
            return dynamicIndexData;
        }
        // Every item is forced to "content", so call this on server items before adding loading,
        // empty or header items to the same list.
        for (DynamicIndexDataBean dynamicIndexDataBean : dynamicIndexData) {
            // 设置内容类型
            setContentType(dynamicIndexDataBean, "content");

            // 设置评论
            appendViewAllComments(dynamicIndexDataBean.getComment(), dynamicIndexDataBean.getComment_more());

            // 设置点赞
            setupLikes(dynamicIndexDataBean);
        }
        return dynamicIndexData;
    }

    /**
     * 空列表项
     */
    public static DynamicIndexDataBean createEmptyItem() {
        DynamicIndexDataBean dynamicIndexDataBean = new DynamicIndexDataBean();
        dynamicIndexDataBean.setContentType("empty");
        return dynamicIndexDataBean;
    }

    /**
     * 设置内容类型
     */
    public static void setContentType(DynamicIndexDataBean item, String type) {
        item.setContentType(type);
    }

    /**
     * 添加"查看全部"评论
     */
    public static void appendViewAllComments(ArrayList<DynamicCommentDataBean> comments, String moreFlag) {
        // Null or empty comments get no "view_all" entry, even when moreFlag is "1".
        if (ListUtils.isNullOrEmpty(comments)) {
            return;
        }
        for (DynamicCommentDataBean bean : comments) {
            bean.setType("content");
        }
        // When the flag is "1", a "view_all" entry is appended after the comments; its type comes
        // from its constructor, not the loop above.
        if ("1".equals(moreFlag)) {
            comments.add(new DynamicCommentDataBean("view_all"));
        }
    }

    /**
     * 设置点赞列表
     */
    public static void setupLikes(DynamicIndexDataBean item) {
        ArrayList<BlogLikeDataBean> fullList = item.getZan();
        ArrayList<BlogLikeDataBean> collapsedList = buildLikePreview(fullList);

        // With zan_more "1", only the collapsed list is built here and likeAll is left unchanged;
        // DynamicLikeController.applyLikeList later fills it from a separately fetched like list.
        // Otherwise the full list is also expanded here, without a trailing "last" entry.
        if ("1".equals(item.getZan_more())) {
            item.setZan(collapsedList);
            item.setLikeLess(collapsedList);
        } else {
            ArrayList<BlogLikeDataBean> expandedList = buildLikeList(fullList, false);
            item.setLikeLess(collapsedList);
            item.setLikeAll(expandedList);
            // zan starts collapsed in both branches; expandLikes and collapseLikes then swap it
            // between likeAll and likeLess.
            item.setZan(collapsedList);
        }
    }

    /**
     * 构建折叠状态的点赞列表（超过20个时只取前19个并追加 "last" 项）
     */
    public static ArrayList<BlogLikeDataBean> buildLikePreview(ArrayList<BlogLikeDataBean> likes) {
        if (ListUtils.isNullOrEmpty(likes)) {
            return new ArrayList<>();
        }
        markLikeContentType(likes);
        ArrayList<BlogLikeDataBean> result = new ArrayList<>();
        // Up to 20 likes are handled by the branches below. Above 20, only 19 are shown and a
        // "last" entry is appended.
        if (likes.size() > 20) {
            result.add(new BlogLikeDataBean("first"));
            result.addAll(likes.subList(0, 10));
            // Index 11 equals the size after "first" plus ten likes, so this is an append, and
            // "empty" always lands at position 11.
            result.add(11, new BlogLikeDataBean("empty"));
            // subList(10, 19) adds nine more. For example, 25 likes give "first", 10 likes,
            // "empty", 9 likes and "last", 22 entries in all, with likes 20 to 25 left out.
            result.addAll(likes.subList(10, 19));
            result.add(new BlogLikeDataBean("last"));
        } else if (likes.size() >= 11) {
            result.add(new BlogLikeDataBean("first"));
            result.addAll(likes.subList(0, 10));
            result.add(11, new BlogLikeDataBean("empty"));
            result.addAll(likes.subList(10, likes.size()));
        } else {
            // Ten or fewer likes give "first" plus all of them, with no "empty" entry.
            result.add(new BlogLikeDataBean("first"));
            result.addAll(likes.subList(0, likes.size()));
        }
        return result;
    }

    /**
     * 构建点赞列表（用于展开）
     */
    public static ArrayList<BlogLikeDataBean> buildLikeList(ArrayList<BlogLikeDataBean> likes,
            boolean withHeader) {
        if (ListUtils.isNullOrEmpty(likes)) {
            return new ArrayList<>();
        }
        markLikeContentType(likes);
        ArrayList<BlogLikeDataBean> result = new ArrayList<>();
        result.add(new BlogLikeDataBean("first"));
        result.addAll(likes);
        // "last" is appended only when withHeader is true; setupLikes passes false.
        if (withHeader) {
            result.add(new BlogLikeDataBean("last"));
        }
        // result.size() is re-read on each pass as entries are inserted. Each non-zero multiple of
        // 12 inserts "empty" at i - index - 1, where index counts earlier inserts. Example with 30
        // likes and no "last": 31 entries; i = 12 inserts at 11, i = 24 inserts at 22, and the
        // loop ends at 33 entries.
        for (int i = 0, index = 0; i < result.size(); i++) {
            if (i != 0 && i % 12 == 0) {
                result.add(i - index - 1, new BlogLikeDataBean("empty"));
                index++;
            }
        }
        return result;
    }

    /**
     * 标记点赞内容类型
     */
    private static void markLikeContentType(ArrayList<BlogLikeDataBean> likes) {
        if (!ListUtils.isNullOrEmpty(likes)) {
            for (BlogLikeDataBean like : likes) {
                // This mutates the caller's own like beans, which the built lists share through
                // addAll and subList.
                like.setAType("content");
            }
        }
    }

    /**
     * 设置评论的博客UID
     */
    public static void setCommentBlogUid(ArrayList<DynamicCommentDataBean> comments, String blogUid) {
        if (ListUtils.isNullOrEmpty(comments)) {
            return;
        }
        for (DynamicCommentDataBean dynamicCommentDataBean : comments) {
            // Stamps the same blog uid on every comment; null or empty lists are skipped.
            dynamicCommentDataBean.setBlogUid(blogUid);
        }
    }

    /**
     * 创建第一个点赞项
     */
    public static BlogLikeDataBean createFirstLikeItem() {
        return new BlogLikeDataBean("first");
    }

    /**
     * 创建自己的点赞
     */
    public static BlogLikeDataBean createOwnLikeItem(Context context) {
        DDUserInfo loginBean = AppPrefs.getInstance(context).getUserInfo();
        // The entry gets only uid and pic from the stored user info; no name is set.
        BlogLikeDataBean selfLike = new BlogLikeDataBean("content");
        selfLike.setUid(loginBean.getUid());
        selfLike.setUrl(loginBean.getPic());
        return selfLike;
    }

    /**
     * 获取当前用户头像
     */
    private static String getCurrentPic(Context context) {
        return AppPrefs.getInstance(context).getUserInfo().getPic();
    }

    /**
     * 获取当前用户名称
     */
    private static String getCurrentName(Context context) {
        return AppPrefs.getInstance(context).getUserInfo().getName();
    }

    /**
     * 创建评论数据
     */
    public static DynamicCommentDataBean createCommentBean(Context context, String content,
            ArrayList<DynamicIndexDataBean> dynamicIndexData,
            int position, int commentIndex) {
        // commentIndex -1 selects a comment on the dynamic itself; any other value is read as an
        // index into that item's comment list.
        if (commentIndex == -1) {
            // 创建动态的评论
            return createTopComment(context, content, dynamicIndexData, position);
        } else {
            // 创建对评论的评论
            return createReplyComment(context, content, dynamicIndexData, position, commentIndex);
        }
    }

    /**
     * 创建顶级评论
     */
    private static DynamicCommentDataBean createTopComment(Context context, String content,
            ArrayList<DynamicIndexDataBean> dynamicIndexData,
            int position) {

        DynamicCommentDataBean dynamicCommentDataBean = new DynamicCommentDataBean("content");
        dynamicCommentDataBean.setPic(getCurrentPic(context));
        dynamicCommentDataBean.setName(getCurrentName(context));
        dynamicCommentDataBean.setCrtime(DateUtils.getCurrentDateTime());
        dynamicCommentDataBean.setContent(content);
        dynamicCommentDataBean.setIs_del("1");
        // position indexes dynamicIndexData; an out-of-range value throws
        // IndexOutOfBoundsException.
        dynamicCommentDataBean.setBlog_id(dynamicIndexData.get(position).getId());
        dynamicCommentDataBean.setBlogUid(dynamicIndexData.get(position).getUid());
        dynamicCommentDataBean.setUid(getCurrentUid(context));
        // "0" for both to_uid and pid marks a top-level comment; createReplyComment fills these
        // fields from the target comment instead.
        dynamicCommentDataBean.setTo_uid("0");
        dynamicCommentDataBean.setPid("0");

        return dynamicCommentDataBean;
    }

    /**
     * 创建回复评论
     */
    private static DynamicCommentDataBean createReplyComment(Context context, String content,
            ArrayList<DynamicIndexDataBean> dynamicIndexData,
            int position, int commentIndex) {
        DynamicCommentDataBean dynamicCommentDataBean = new DynamicCommentDataBean("content");
        dynamicCommentDataBean.setPic(getCurrentPic(context));
        dynamicCommentDataBean.setName(getCurrentName(context));
        dynamicCommentDataBean.setCrtime(DateUtils.getCurrentDateTime());
        dynamicCommentDataBean.setContent(content);
        dynamicCommentDataBean.setIs_del("1");
        dynamicCommentDataBean.setBlog_id(dynamicIndexData.get(position).getId());
        dynamicCommentDataBean.setBlogUid(dynamicIndexData.get(position).getUid());
        dynamicCommentDataBean.setUid(getCurrentUid(context));
        // The parent comment is looked up at position and commentIndex: its id becomes pid, and
        // its uid and name become the reply target. commentIndex must lie inside that item's
        // comment list.
        dynamicCommentDataBean.setPid(dynamicIndexData.get(position).getComment().get(commentIndex).getId());
        dynamicCommentDataBean.setTo_uid(dynamicIndexData.get(position).getComment().get(commentIndex).getUid());
        dynamicCommentDataBean.setTo_name(dynamicIndexData.get(position).getComment().get(commentIndex).getName());
        return dynamicCommentDataBean;
    }

    public static String getCurrentUid(Context context) {
        // Reads uid from getUserInfo(), while DynamicLikeController reads it from
        // getLoginBean().getDangdang().
        return AppPrefs.getInstance(context).getUserInfo().getUid();
    }
}
