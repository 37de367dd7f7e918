/*
 * A single shared holder for the parsed chapter list and for the chapter and section the user is
 * working with. Screens pass a selection through getInstance rather than through intents; for
 * example, Search stores the tapped section here before it opens the next screen.
 */
package com.EvvoZo.Data;

import java.util.ArrayList;

public final class XmlModelWrapper {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final XmlModelWrapper xmlModelWrapper = new XmlModelWrapper();

	private ArrayList<XmlChapterModel> xmlChapterList = null;
	private XmlChapterModel currentChapter = null;
	private XmlSectionModel currentSection = null;

	XmlModelWrapper() {

	}

	public static XmlModelWrapper getInstance() {
		return xmlModelWrapper;
	}

	public ArrayList<XmlChapterModel> getXmlChapterList() {
		return xmlChapterList;
	}

	public void setXmlChapterList(ArrayList<XmlChapterModel> xmlChapterList) {
		this.xmlChapterList = xmlChapterList;
	}

	public XmlChapterModel getCurrentChapter() {
		return currentChapter;
	}

	public void setCurrentChapter(XmlChapterModel currentChapter) {
		this.currentChapter = currentChapter;
	}

	public XmlSectionModel getCurrentSection() {
		return currentSection;
	}

	public void setCurrentSection(XmlSectionModel currentSection) {
		this.currentSection = currentSection;
	}

}
