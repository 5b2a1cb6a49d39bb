/*
 * Describes one slide-menu entry: two int picture values, one for the normal state and one for the
 * selected state, plus a name and a selected flag that starts false. Accessors just read or
 * replace these fields.
 */
package com.belvalor.ddmp.bean;

public class SlideMenuData {

	private int itemPic;
	private String itemName;
	private int itemPicSelected;
	private boolean isSelected = false;
	
	public int getItemPic() {
		return itemPic;
	}
	
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemPic(int itemPic) {
		this.itemPic = itemPic;
	}

	public int getItemPicSelected() {
		return itemPicSelected;
	}

	public void setItemPicSelected(int itemPicSelected) {
		this.itemPicSelected = itemPicSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
