/*
 * Holds one page of GoodBean items, with the paging values kept as strings.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class GoodListBean {
	private String current_page;
	private String last_page;
	private String total;
	private ArrayList<GoodBean> list;

	public String getCurrent_page() {
		// A null or empty value is replaced by "0" and written back into the field, so this getter
		// changes state. For example, after setCurrent_page("") a call returns "0" and the field
		// stays "0". A blank such as " " is not empty and passes through unchanged. getLast_page
		// and getTotal below apply the same rule.
		if (current_page == null || current_page.isEmpty()) {
			current_page = "0";
		}
		return current_page;
	}

	public void setCurrent_page(String current_page) {
		this.current_page = current_page;
	}

	public String getLast_page() {
		if (last_page == null || last_page.isEmpty()) {
			last_page = "0";
		}
		return last_page;
	}

	public void setLast_page(String last_page) {
		this.last_page = last_page;
	}

	public String getTotal() {
		if (total == null || total.isEmpty()) {
			total = "0";
		}
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<GoodBean> getList() {
		return list;
	}

	public void setList(ArrayList<GoodBean> list) {
		this.list = list;
	}
}
