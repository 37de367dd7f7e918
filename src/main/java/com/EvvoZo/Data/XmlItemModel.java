/*
 * Holds the list of question records for one item, with a link back to the section that owns it.
 */
package com.EvvoZo.Data;

import java.util.ArrayList;

public class XmlItemModel {

	private XmlSectionModel parentNode = null;
	private ArrayList<XmlRecordModel> xmlRecordList = new ArrayList<XmlRecordModel>();

	public void setParentNode(XmlSectionModel parent) {
		parentNode = parent;
	}

	public XmlSectionModel getParentNode() {
		return parentNode;
	}

	/**
	 * Returns the live list, so callers such as the parser add records to it directly.
	 */
	public ArrayList<XmlRecordModel> getXmlRecordList() {
		return xmlRecordList;
	}

}
