/*
 * Holds one feed post's data: author details, text, location, counts, album, likes and comments,
 * all as strings or lists. It also carries client-side state such as the expand flags, the
 * full-text flag, the like animation flag, the load state and the extra like and comment lists.
 * Most members are plain field accessors. The exceptions are getComment, which hands the list to
 * DynamicListHelper before returning it, and the four list setters at the end, which copy into
 * lists this object owns instead of replacing them. Flags such as is_zan, unread and is_hide are
 * strings, not booleans.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belvalor.ddmp.widget.x_gridview.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicListHelper;

public class DynamicIndexDataBean implements Serializable {
    private String id;
    private String uid;//用户id
    private String content;//内容
    private String address;//地址
    private String longitude;//经度
    private String latitude;//纬度
    private String zan_num;//点赞总数
    private String comment_num;//评论总数
    private String type;//类型 全部动态  个人动态 发现
    private String crtime;// 发布时间
    private String pic;//头像
    private String name;//用户名称
    private String company;//公司
    private String position;//职位
    private String zan_more;//是否还存在更多点赞
    private String comment_more;//是否存在更多评论
    /**
     * Maps the JSON key "ablum" onto album, so renaming the field leaves the key unchanged; only
     * editing the annotation changes which key is read.
     */
    @SerializedName("ablum")
    private ArrayList<BlogAlbumDataBean> album;//相册集合
    private ArrayList<BlogLikeDataBean> zan;//点赞列表
    private ArrayList<DynamicCommentDataBean> comment;//评论列表
    @Expose
    private String contentType;
    private String is_vip;
    /**
     * Starts false; it is client state for the like animation and is only changed through
     * setZanAnim.
     */
    @Expose
    private boolean isZanAnim = false;
    private String is_zan;// 判断是否赞过 0 没赞过  1 赞过
    private String source;//来源
    private String card_id;
    @Expose
    private String unread;//0 已读 1未读

    @Expose
    private String is_hide;//是否隐藏
    @Expose
    private boolean isShowFullText;
    /**
     * Only reached through getLoadState and setLoadState, and printed by toString.
     */
    @Expose
    private LoadState loadState;
///////////////////////////////////////////////////////////////////////////
// 扩展属性
///////////////////////////////////////////////////////////////////////////

    // Zan展开
    @Expose
    private boolean isLikeExpand;
    // Comment展开
    @Expose
    private boolean isCommentExpand;
    // 扩展,用于9+不足9张的显示
    @Expose
    private List<ImageInfo> albumImageInfo = new ArrayList<>();
    // 扩展,用于评论的显示
    @Expose
    private ArrayList<DynamicCommentDataBean> commentLess = new ArrayList<>();
    /**
     * These lists, like commentLess and albumImageInfo above, start empty and are filled in place
     * by their setters, so a reference taken earlier from a getter sees later updates.
     */
    @Expose
    private ArrayList<DynamicCommentDataBean> commentAll = new ArrayList<>();
    @Expose
    private ArrayList<BlogLikeDataBean> likeLess = new ArrayList<>();
    @Expose
    private ArrayList<BlogLikeDataBean> likeAll = new ArrayList<>();

    public LoadState getLoadState() {
        return loadState;
    }

    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
    }

    public boolean isShowFullText() {
        return isShowFullText;
    }

    public void setShowFullText(boolean showFullText) {
        isShowFullText = showFullText;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public boolean isZanAnim() {
        return isZanAnim;
    }

    public void setZanAnim(boolean zanAnim) {
        isZanAnim = zanAnim;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getZan_more() {
        return zan_more;
    }

    public void setZan_more(String zan_more) {
        this.zan_more = zan_more;
    }

    public String getComment_more() {
        return comment_more;
    }

    public void setComment_more(String comment_more) {
        this.comment_more = comment_more;
    }

    public ArrayList<BlogAlbumDataBean> getAlbum() {
        return album;
    }

    public void setAlbum(ArrayList<BlogAlbumDataBean> album) {
        this.album = album;
    }

    public ArrayList<BlogLikeDataBean> getZan() {
        return zan;
    }

    public void setZan(ArrayList<BlogLikeDataBean> zan) {
        this.zan = zan;
    }

    public ArrayList<DynamicCommentDataBean> getComment() {
        // Every read first passes the comment list and this post's uid to
        // DynamicListHelper.setCommentBlogUid, then returns the same list.
        DynamicListHelper.setCommentBlogUid(comment, uid);
        return comment;
    }

    public void setComment(ArrayList<DynamicCommentDataBean> comment) {
        this.comment = comment;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public boolean isCommentExpand() {
        return isCommentExpand;
    }

    public void setCommentExpand(boolean commentExpand) {
        isCommentExpand = commentExpand;
    }

    public boolean isLikeExpand() {
        return isLikeExpand;
    }

    public void setLikeExpand(boolean likeExpand) {
        isLikeExpand = likeExpand;
    }

    public ArrayList<DynamicCommentDataBean> getCommentAll() {
        return commentAll;
    }

    /**
     * Copies the elements into the owned list after clearing it. Passing null throws from addAll.
     * Passing getCommentAll() itself leaves the list empty, because clear runs before the copy.
     */
    public void setCommentAll(ArrayList<DynamicCommentDataBean> commentAll) {
        this.commentAll.clear();
        this.commentAll.addAll(commentAll);
    }

    public ArrayList<DynamicCommentDataBean> getCommentLess() {
        return commentLess;
    }

    /**
     * Same in-place copy rule as setCommentAll, applied to commentLess.
     */
    public void setCommentLess(ArrayList<DynamicCommentDataBean> commentLess) {
        this.commentLess.clear();
        this.commentLess.addAll(commentLess);

    }

    public ArrayList<BlogLikeDataBean> getLikeLess() {
        return likeLess;
    }

    /**
     * Same in-place copy rule as setCommentAll, applied to likeLess.
     */
    public void setLikeLess(ArrayList<BlogLikeDataBean> likeLess) {
        this.likeLess.clear();
        this.likeLess.addAll(likeLess);
    }

    public ArrayList<BlogLikeDataBean> getLikeAll() {
        return likeAll;
    }

    /**
     * Same in-place copy rule as setCommentAll, applied to likeAll.
     */
    public void setLikeAll(ArrayList<BlogLikeDataBean> likeAll) {
        this.likeAll.clear();
        this.likeAll.addAll(likeAll);
    }

    /**
     * Prints only contentType, labelled "type", and loadState, labelled "state"; the type field
     * itself is not included.
     */
    @Override
    public String toString() {
        return "DynamicIndexDataBean{"
                +"type='" +contentType + '\''
                +"state='" +loadState + '\''
                +'}';
    }
}
