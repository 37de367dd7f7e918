package com.EvvoZo.Data;

import java.util.ArrayList;

/**
 * One chapter of the course: its title and its sections, which the parser adds through the
 * returned live list.
 */
public class XmlChapterModel {

	private String title;
	/**
	 * This is created with the chapter, so the list is never null and starts empty.
	 */
	private ArrayList<XmlSectionModel> xmlSectionList = new ArrayList<XmlSectionModel>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * This returns the list itself, not a copy. Adding to it changes the chapter.
	 */
	public ArrayList<XmlSectionModel> getXmlSectionList() {
		return xmlSectionList;
	}

}
