/*
 * Adds to PageBean an is_more flag and an ArrayList of InformationDataBean messages.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class InformationInfoBean extends PageBean {
	/**
	 * Held as a String, not a boolean, so tests must compare its text and allow for null.
	 */
	private String is_more;
	private ArrayList<InformationDataBean> message_list;

	public String getIs_more() {
		return is_more;
	}

	public void setIs_more(String is_more) {
		this.is_more = is_more;
	}

	public ArrayList<InformationDataBean> getMessage_list() {
		return message_list;
	}

	public void setMessage_list(ArrayList<InformationDataBean> message_list) {
		this.message_list = message_list;
	}
}
