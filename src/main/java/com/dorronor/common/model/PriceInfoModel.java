/*
 * Holds four price values as strings with plain getters and setters, plus a toString that prints
 * all four quoted on one line. Nothing here parses or checks the values, so callers must convert
 * them.
 */
package com.dorronor.common.model;

public class PriceInfoModel {
	private String qibu_price;
	private String addjuli_price;
	private String addweight_price;
	private String addtime_price;
	public String getAddjuli_price() {
		return addjuli_price;
	}
	public String getAddtime_price() {
		return addtime_price;
	}
	public String getAddweight_price() {
		return addweight_price;
	}
	public String getQibu_price() {
		return qibu_price;
	}
	public void setAddjuli_price(String addjuli_price) {
		this.addjuli_price = addjuli_price;
	}
	public void setAddtime_price(String addtime_price) {
		this.addtime_price = addtime_price;
	}
	public void setAddweight_price(String addweight_price) {
		this.addweight_price = addweight_price;
	}
	public void setQibu_price(String qibu_price) {
		this.qibu_price = qibu_price;
	}
	@Override
	public String toString() {
		// String concatenation prints an unset field as null inside the quotes, so missing values
		// show up visibly in logs.
		return "PriceInfoModel{" +
				"qibu_price='" + qibu_price + '\'' +
				", addjuli_price='" + addjuli_price + '\'' +
				", addweight_price='" + addweight_price + '\'' +
				", addtime_price='" + addtime_price + '\'' +
				'}';
	}
}
