package com.welrinor.tong.notepad.model;

/**
 * 导出用的笔记：标题、内容、日期和格式
 */
public class Note {
	private String title;
	private String text;
	private String date;
	private String format;

	public Note(String title, String text, String date, String format) {
		this.title = title;
		this.text = text;
		this.date = date;
		this.format = format;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getDate() {
		return date;
	}

	public String getFormat() {
		return format;
	}
}
