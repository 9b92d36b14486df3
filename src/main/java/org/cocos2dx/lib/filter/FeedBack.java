/*
 * Plain mutable record behind the rating prompt; the tests show openTimes rising by one per app
 * start and the dialog appearing on the fifth.
 */
package org.cocos2dx.lib.filter;

/**
 * 评价提示记录：首次打开日期和打开次数
 */
public class FeedBack {

	private int id = 0;
	private String dateTime = "";
	private int openTimes = 0;

	public void setId(int id) {
		this.id = id;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public int getOpenTimes() {
		return openTimes;
	}

	public void setOpenTimes(int openTimes) {
		this.openTimes = openTimes;
	}

}
