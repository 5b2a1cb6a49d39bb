package com.belvalor.ddmp.bean;

/**
 * 功能描述：免费、付费DDA（广告类型）
 */

public class ReleaseDdaType {
	/**
	 * selected : 0	0 未选中 1 已选中
	 * free_type : 8 DDA类型id
	 * free_desc : 原价：10DDA
	 */

	private String free_type; // DDA类型id
	private String free_desc; // 原价：10DDA
	// 选中状态
	private String selected; // 0 未选中 1 已选中

	public String getFree_type() {
		return free_type;
	}

	public void setFree_type(String free_type) {
		this.free_type = free_type;
	}

	public String getFree_desc() {
		return free_desc;
	}

	public void setFree_desc(String free_desc) {
		this.free_desc = free_desc;
	}

	/**
	 * selected holds "0" or "1" as text, so test it with equals rather than as a number.
	 */
	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
