package com.EvvoZo.Data;

/**
 * One section of a chapter: its subtitle, its video and the item that holds its questions.
 */
public class XmlSectionModel {

	private XmlChapterModel parentNode = null;
	private String subtitle;
	private String video;
	private XmlItemModel itemNode = null;

	/**
	 * The parent is fixed here. Nothing in this class adds the section to that chapter's list.
	 */
	public XmlSectionModel(XmlChapterModel parent) {
		parentNode = parent;
	}

	public XmlChapterModel getParentNode() {
		return parentNode;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public XmlItemModel getItemNode() {
		return itemNode;
	}

	/**
	 * This links both ways, since the item gets this section as its parent. A null item throws
	 * here.
	 */
	public void setItemNode(XmlItemModel item) {
		itemNode = item;
		item.setParentNode(this);
	}

}
