/*
 * Holds the same cate_id and title as CateInfoBean plus desc, photo and a list of config strings,
 * all plain fields that stay null until their setters run.
 */
package com.dorronor.common.model;

import java.util.List;

public class CateInfoModel {

	private String cate_id;
	private String title;
	private String desc;
	private String photo;
	private List<String> config;

	public String getCate_id() {
		return cate_id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPhoto() {
		return photo;
	}

	public List<String> getConfig() {
		return config;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getConfig.
	 */
	public void setConfig(List<String> config) {
		this.config = config;
	}
}
