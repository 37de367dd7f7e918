package com.EvvoZo.Data;

/**
 * One saved favorite: the chapter and section names and the video of a lesson.
 */
public class FavoriteModel {

	/**
	 * Each field stays null until its setter runs. The favorite table keeps these three values in
	 * its own columns.
	 */
	private String chapter;
	private String section;
	private String video;

	public String getChapter() {
		return chapter;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

}
