/*
 * SAX handler that builds the chapter tree from course XML. When a tag opens, startElement creates
 * a chapter, section, item or record object; when a tag closes, endElement attaches that object to
 * its parent or copies the collected text into a field of the current object. Only the latest
 * object of each kind is kept, so the nesting must run chapter, section, item, record, and each
 * text tag must close inside the object it sets. Read the result with getXmlChapterList once
 * parsing is done.
 */
package com.EvvoZo.Parser;

import com.EvvoZo.Data.XmlChapterModel;
import com.EvvoZo.Data.XmlItemModel;
import com.EvvoZo.Data.XmlRecordModel;
import com.EvvoZo.Data.XmlSectionModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlCourseParser extends DefaultHandler {

	public ArrayList<XmlChapterModel> getXmlChapterList() {
		return xmlChapterList;
	}

	private ArrayList<XmlChapterModel> xmlChapterList = null;
	StringBuilder builder;

	XmlChapterModel chapter = null;
	XmlSectionModel section = null;
	XmlItemModel item = null;
	XmlRecordModel record = null;

	@Override
	public void startDocument() throws SAXException {
		xmlChapterList = new ArrayList<XmlChapterModel>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Each opening tag starts an empty buffer, so a leaf tag such as qno closes holding only
		// its own text.
		builder = new StringBuilder();
		if (localName.equals("chapter")) {
			chapter = new XmlChapterModel();
		} else if (localName.equals("section")) {
			// The section is handed the chapter opened before it, so the chapter tag must come
			// first.
			section = new XmlSectionModel(chapter);
		} else if (localName.equals("item")) {
			item = new XmlItemModel();
		} else if (localName.equals("record")) {
			record = new XmlRecordModel();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("chapter")) {
			xmlChapterList.add(chapter);
		} else if (localName.equalsIgnoreCase("title")) {
			chapter.setTitle(builder.toString());
		} else if (localName.equalsIgnoreCase("section")) {
			chapter.getXmlSectionList().add(section);
		} else if (localName.equalsIgnoreCase("subtitle")) {
			section.setSubtitle(builder.toString());
		} else if (localName.equalsIgnoreCase("video")) {
			section.setVideo(builder.toString());
		} else if (localName.equalsIgnoreCase("item")) {
			section.setItemNode(item);
		} else if (localName.equalsIgnoreCase("record")) {
			item.getXmlRecordList().add(record);
		} else if (localName.equalsIgnoreCase("qno")) {
			record.setQno(builder.toString());
		} else if (localName.equalsIgnoreCase("qtitle")) {
			record.setQtitle(builder.toString());
		} else if (localName.equalsIgnoreCase("ans1")) {
			record.setAns1(builder.toString());
		} else if (localName.equalsIgnoreCase("ans2")) {
			record.setAns2(builder.toString());
		} else if (localName.equalsIgnoreCase("ans3")) {
			record.setAns3(builder.toString());
		} else if (localName.equalsIgnoreCase("ans4")) {
			record.setAns4(builder.toString());
		} else if (localName.equalsIgnoreCase("truans")) {
			record.setTruans(builder.toString());
		}

	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		builder.append(ch, start, length);
	}

}
