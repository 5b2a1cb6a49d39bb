/*
 * Response envelope adding a SpellGroupData payload, null until set, to BaseInfo's fields.
 */
package com.belvalor.ddmp.bean;

public class SpellGroupInfo extends BaseInfo {
	private SpellGroupData data;

	public SpellGroupData getData() {
		return data;
	}

	public void setData(SpellGroupData data) {
		this.data = data;
	}

}
