/*
 * Pairs one page of CardMouldListBean entries with a list of CardMouldGroupBean groups, on top of
 * the fields inherited from PageBean. Both lists stay null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * 名片模板
 */
public class CardMouldData extends PageBean {

	private List<CardMouldListBean> list;
	private List<CardMouldGroupBean> group;

	public List<CardMouldListBean> getList() {
		return list;
	}

	public void setList(List<CardMouldListBean> list) {
		this.list = list;
	}

	public List<CardMouldGroupBean> getGroup() {
		return group;
	}

	public void setGroup(List<CardMouldGroupBean> group) {
		this.group = group;
	}
}
