/*
 * Holds one formatted range parsed from a note's format string: start and end offsets fixed at
 * construction, plus a type and raw data that have setters.
 */
package com.welrinor.tong.notepad.utils.wordutil;

class Span {
	
	/**
	 * Offsets into the note text; endIndex acts as exclusive, since rendering resumes plain text
	 * at that index.
	 */
	private int startIndex;
	private int endIndex;
	private String formatType;
	private String formatData;
	
	public Span(int startIndex, int endIndex, String formatType,
			String formatData) {
		super();
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.formatType = formatType;
		this.formatData = formatData;
	}
	
	public int getEndIndex() {
		return endIndex;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public String getFormatType() {
		return formatType;
	}
	public void setFormatType(String formatType) {
		this.formatType = formatType;
	}
	public String getFormatData() {
		return formatData;
	}
	public void setFormatData(String formatData) {
		this.formatData = formatData;
	}
	
}
