/*
 * Holds one feed post. This covers server fields such as text, counts, author and location, plus
 * the album, like and comment lists. It also covers view state such as expand flags, load state
 * and content type. Reading comments first passes the list through BlogDataHelper with the post's
 * uid. The four lists commentLess, commentAll, likeLess and likeAll are created with the instance
 * and refilled in place by their setters, so a reference taken from a getter keeps seeing later
 * updates. The class is Serializable, so Java serialization succeeds only if every field value is
 * serializable too.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belvalor.ddmp.widget.x_gridview.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BlogDataHelper;

/**
 * @description:动态首页数据
 */
public class BlogIndexDataBean implements Serializable {

	private String card_id; // 名片id
	private String id;
	private String uid;
	private String content;
	private String address;
	private String zan_num;
	private String comment_num;
	private String type;// 是否热门
	private String crtime;
	private String pic;
	private String name;
	private String company;
	private String position;
	private String is_vip;// 是否认证
	private String is_zan;// 是否点赞
	@Expose
	private String is_hide;
	private String longitude;// 经度
	private String latitude;// 纬度
	private String source;
	@Expose
	private String unread;// 未读消息

	/**
	 * Gson maps this field to the key ablum. The Java name can change freely, but the annotation
	 * value must match the payload key.
	 */
	@SerializedName("ablum")
	private ArrayList<BlogAlbumDataBean> album;
	private ArrayList<BlogLikeDataBean> zan;
	private ArrayList<BlogCommentDataBean> comment;
	private String zan_more;
	private String comment_more;

	@Expose
	private boolean isZanAnim = false;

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

	public ArrayList<BlogCommentDataBean> getComment() {
		// Each read first hands the current comment list and uid to
		// BlogDataHelper.assignCommentBlogUid, then returns that same list object, so every call
		// to getComment repeats the helper call.
		BlogDataHelper.assignCommentBlogUid(comment, uid);
		return comment;
	}

	public void setComment(ArrayList<BlogCommentDataBean> comment) {
		this.comment = comment;
	}

	@Expose
	private boolean isShowFullText;

	public boolean isShowFullText() {
		return isShowFullText;
	}

	public void setShowFullText(boolean showFullText) {
		isShowFullText = showFullText;
	}

	@Expose
	private boolean isCommentExpand;

	@Expose
	private boolean isLikeExpand;
	@Expose
	private LoadState loadState;
	@Expose
	private String contentType; // 内容类型

	public LoadState getLoadState() {
		return loadState;
	}

	public void setLoadState(LoadState loadState) {
		this.loadState = loadState;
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
	
	@Expose
	private List<ImageInfo> albumImageInfo=new ArrayList<>();
	
	public ArrayList<BlogCommentDataBean> getCommentAll() {
		return commentAll;
	}

	/**
	 * Copies the elements into the existing list instead of replacing it. clear runs before
	 * addAll, so passing null throws NullPointerException after the old contents are already gone.
	 * Passing the list returned by getCommentAll leaves it empty, because clear wipes the source
	 * before addAll reads it.
	 */
	public void setCommentAll(ArrayList<BlogCommentDataBean> list) {
		this.commentAll.clear();
		this.commentAll.addAll(list);
	}

	public ArrayList<BlogCommentDataBean> getCommentLess() {
		return commentLess;
	}

	/**
	 * Refills commentLess in place the same way setCommentAll does, with the same null and
	 * self-copy cases.
	 */
	public void setCommentLess(ArrayList<BlogCommentDataBean> list) {
		commentLess.clear();
		commentLess.addAll(list);
	}

	public ArrayList<BlogLikeDataBean> getLikeLess() {
		return likeLess;
	}

	/**
	 * Refills likeLess in place, keeping the list object that getLikeLess hands out.
	 */
	public void setLikeLess(ArrayList<BlogLikeDataBean> list) {
		likeLess.clear();
		likeLess.addAll(list);
	}

	public ArrayList<BlogLikeDataBean> getLikeAll() {
		return likeAll;
	}

	/**
	 * Refills likeAll in place, keeping the list object that getLikeAll hands out.
	 */
	public void setLikeAll(ArrayList<BlogLikeDataBean> list) {
		likeAll.clear();
		likeAll.addAll(list);
	}

	/**
	 * The setters refill this list rather than reassign it, so a reference from getCommentLess
	 * keeps seeing later setCommentLess calls.
	 */
	@Expose
	private ArrayList<BlogCommentDataBean> commentLess = new ArrayList<>();
	
	@Expose
	private ArrayList<BlogCommentDataBean> commentAll = new ArrayList<>();
	
	@Expose
	private ArrayList<BlogLikeDataBean> likeLess = new ArrayList<>();

	@Expose
	private ArrayList<BlogLikeDataBean> likeAll = new ArrayList<>();
	
	@Override
	public String toString() {
		// Prints only contentType and loadState, with no separator between them. A fresh instance
		// gives BlogIndexDataBean{type='null'state='null'}.
		return "BlogIndexDataBean{" +
				"type='" + contentType +
				"'state='" + loadState +
				"'}";
	}
}
