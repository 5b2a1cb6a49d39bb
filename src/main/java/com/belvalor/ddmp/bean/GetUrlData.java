/*
 * Carries a set of link strings plus a list of GetUrlList entries as one plain data holder. Every
 * field is set and read only through its paired accessor, with no validation, defaults or derived
 * values, so each stays null until its setter runs.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class GetUrlData {
	private String url;
	private String gem_url;
	private String union_url;
	/**
	 * This element type is shared with GroupShoppingData.banner. getList hands back this same
	 * ArrayList, not a copy, so a caller that adds or removes items changes the holder's contents.
	 */
	private ArrayList<GetUrlList> list;
	private String invite_url;
	/**
	 * The four invite_share_ fields are stored separately from invite_url, and nothing here fills
	 * one from another.
	 */
	private String invite_share_url;
	private String invite_share_title;
	private String invite_share_desc;
	private String invite_share_img;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGem_url() {
		return gem_url;
	}

	public void setGem_url(String gem_url) {
		this.gem_url = gem_url;
	}

	public String getUnion_url() {
		return union_url;
	}

	public void setUnion_url(String union_url) {
		this.union_url = union_url;
	}

	public ArrayList<GetUrlList> getList() {
		return list;
	}

	public void setList(ArrayList<GetUrlList> list) {
		this.list = list;
	}

	public String getInvite_url() {
		return invite_url;
	}

	public void setInvite_url(String invite_url) {
		this.invite_url = invite_url;
	}

	public String getInvite_share_url() {
		return invite_share_url;
	}

	public void setInvite_share_url(String invite_share_url) {
		this.invite_share_url = invite_share_url;
	}

	public String getInvite_share_title() {
		return invite_share_title;
	}

	public void setInvite_share_title(String invite_share_title) {
		this.invite_share_title = invite_share_title;
	}

	public String getInvite_share_desc() {
		return invite_share_desc;
	}

	public void setInvite_share_desc(String invite_share_desc) {
		this.invite_share_desc = invite_share_desc;
	}

	public String getInvite_share_img() {
		return invite_share_img;
	}

	public void setInvite_share_img(String invite_share_img) {
		this.invite_share_img = invite_share_img;
	}
}
