/*
 * Wraps a list of AddressBean items with a total_count string; both fields are public, so they can
 * be set directly as well as through the setters.
 */
package com.dorronor.common.model;

import java.util.List;

public class Data_AddAddress {
	public List<AddressBean> items;
	public String total_count;

	public List<AddressBean> getItems() {
		return items;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setItems(List<AddressBean> items) {
		this.items = items;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}
}
