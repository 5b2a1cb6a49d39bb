/*
 * Wraps one list of PaymentMethod entries. The list is null until setList runs, and the getter
 * returns that stored list itself.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class PaymentMethodBean {
	
	private ArrayList<PaymentMethod> list;

	public ArrayList<PaymentMethod> getList() {
		return list;
	}

	public void setList(ArrayList<PaymentMethod> list) {
		this.list = list;
	}
	
}
