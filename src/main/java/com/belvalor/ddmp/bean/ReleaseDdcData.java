/*
 * Holds the free DDC counts for the current date and the list of ReleaseDdcList options.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ReleaseDdcData{

    /**
     * total_free_ddc : 当前日期总免费DDC数
     * current_free_ddc : 当前日期剩余免费DDC
     */

    private String current_free_ddc;	//当前剩余免费ddc
    /**
     * Both counts are kept as strings, so parse them to numbers before comparing or subtracting
     * them.
     */
    private String total_free_ddc;	//当前日期总免费DDC数
	private ArrayList<ReleaseDdcList> list;		//ddc选项


	public String getCurrent_free_ddc() {
        return current_free_ddc;
    }

    public void setCurrent_free_ddc(String current_free_ddc) {
        this.current_free_ddc = current_free_ddc;
    }

    public String getTotal_free_ddc() {
        return total_free_ddc;
    }

    public void setTotal_free_ddc(String total_free_ddc) {
        this.total_free_ddc = total_free_ddc;
    }

	public ArrayList<ReleaseDdcList> getList() {
		return list;
	}

	public void setList(ArrayList<ReleaseDdcList> list) {
		this.list = list;
	}
}
