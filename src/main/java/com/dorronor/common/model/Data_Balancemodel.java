/*
 * Groups a list of Balancemodel entries with money and total_count strings. total_count is text
 * that is never compared with the size of items, so the two can disagree.
 */
package com.dorronor.common.model;

import java.util.ArrayList;

public class Data_Balancemodel {

	private ArrayList<Balancemodel> items;
	private String money;
	private String total_count;

	public ArrayList<Balancemodel> getItems() {
		return items;
	}

	public String getMoney() {
		return money;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setItems(ArrayList<Balancemodel> items) {
		this.items = items;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}
}
