/*
 * Holds an angle String and a list of CardOcrBean items. Both stay null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class TakeCardResponse {

	private String angle;
	private ArrayList<CardOcrBean> item_list;

	public String getAngle() {
		return angle;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

	public ArrayList<CardOcrBean> getItem_list() {
		return item_list;
	}

	public void setItem_list(ArrayList<CardOcrBean> item_list) {
		this.item_list = item_list;
	}
	
	
}
