/*
 * Turns a Note into a Document2004 and writes its content to a file: a centred bold title heading,
 * a centred date, one break line, then the body. exportWord parses the format string into IMG-only
 * Span objects in a TreeMap keyed by start offset. renderTextWithFormat walks them in ascending
 * order, cutting the text into plain pieces around each span. For each span it asks renderFormat,
 * which dispatches by type to renderImage, renderVideo or renderSound.
 */
package com.welrinor.tong.notepad.utils.wordutil;

import android.content.ContentResolver;

import com.welrinor.tong.notepad.model.Note;
import com.welrinor.tong.notepad.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import word.api.interfaces.IDocument;
import word.w2004.Document2004;
import word.w2004.elements.BreakLine;
import word.w2004.elements.Heading1;
import word.w2004.elements.Image;
import word.w2004.elements.Paragraph;
import word.w2004.elements.ParagraphPiece;
import word.w2004.style.HeadingStyle;
import word.w2004.style.ParagraphStyle;

public class CreateWord {
	
	/**
	 * Parsing and rendering all finish before the PrintWriter is created, so a malformed format
	 * entry throws without touching an existing file at path.
	 */
	public static void exportWord(ContentResolver resolver, Note note, String path) throws Exception {
		IDocument myDoc = new Document2004();
		myDoc.author("NDroidNotepad");
		myDoc.title("test");
		// 主标题
		myDoc.addEle(Heading1.with(note.getTitle())
				.withStyle().align(HeadingStyle.Align.CENTER).bold().create());
		myDoc.addEle(Paragraph.with(note.getDate()).withStyle().align(ParagraphStyle.Align.CENTER).create());
		myDoc.addEle(new BreakLine(1));
		
		if(StringUtils.isNotBlank(note.getFormat())){
			TreeMap<Integer, Span> formatInfoData = new TreeMap<Integer, Span>();
			Integer formatIndexSequence = 0;
			// Entries are separated by single spaces, each as type|start,end|data;
			// IMG|4,6|path:/a.png;bounds:0,0,120,80 gives start 4 and end 6, and missing parts or
			// non-integer offsets throw.
			for (String eachSpanStr : note.getFormat().split(" ")) {
				formatIndexSequence++;
				String[] strArr = eachSpanStr.split("\\|");
				String formatType = strArr[0];
				String formatIndex = strArr[1];
				String formatDatas = strArr[2];
				
				String[] formatIndexArr = formatIndex.split(",");
				int startIndex = Integer.parseInt(formatIndexArr[0]);
				int endIndex = Integer.parseInt(formatIndexArr[1]);
				
				// Other types are dropped after parsing, so their range stays plain text; a later
				// entry with the same start replaces the earlier one.
				if (formatType.equals("IMG")){
					formatInfoData.put(startIndex, new Span(startIndex, endIndex, formatType, formatDatas));
				}
			}
			renderTextWithFormat(resolver, formatInfoData, myDoc, note);
		}else{
			myDoc.addEle(Paragraph.with(note.getText()));
		}
		
		File fileObj = new File(path);
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(fileObj);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		// getContent serialises only elements already added; close flushes the buffer, and
		// PrintWriter signals write errors through checkError rather than exceptions.
		String myWord = myDoc.getContent();
		writer.println(myWord);
		writer.close();
	}
	
	/**
	 * Each span's key is removed from the caller's map as soon as it is read, so the map is
	 * consumed by this call.
	 */
	private static void renderTextWithFormat(ContentResolver resolver, 
			TreeMap<Integer, Span> formatData, IDocument doc, Note note) throws Exception {
		
		String noteText = note.getText();
		int wordIndex = 0;
		int wordCount = noteText.length();
		Iterator<Integer> formatDataKeyIter = formatData.keySet()
				.iterator();
		List<ParagraphPiece> pieces = new ArrayList<ParagraphPiece>();
		if (formatData.size() != 0) {
			// Trace for text abcdefg with one span 2..4: piece ab, then the image piece, and
			// wordIndex becomes 4; the next pass finds no key and adds efg. If wordIndex reaches
			// the text length first, the loop stops and spans left in the map are not drawn.
			while (wordIndex < wordCount) {
				if (!formatDataKeyIter.hasNext()) {
					pieces.add(ParagraphPiece.with(
							noteText.substring(wordIndex)));
					break;
				}
				int formatDataKey = formatDataKeyIter.next();

				Span formatDataValue = formatData
						.get(formatDataKey);
				formatDataKeyIter.remove();
				// 如果起点还没有到格式
				if (wordIndex < formatDataKey) {
					// 画起点到第一个格式点之间的文字
					if (formatDataKey != 0) {
						// Text from the previous span's end up to this span's start; a span
						// starting at or before wordIndex, such as one overlapping the last, gets
						// no text piece before it.
						pieces.add(ParagraphPiece.with(
								noteText.substring(
										wordIndex, formatDataKey)));
					}
				}
				// 画格式
				pieces.add(renderFormat(resolver, noteText,
						formatDataValue.getStartIndex(),
						formatDataValue.getEndIndex(),
						formatDataValue.getFormatType(),
						formatDataValue.getFormatData()));
				//画后面的文字
				wordIndex = formatDataValue.getEndIndex();
			}
		}else{
			pieces.add(ParagraphPiece.with(noteText));
		}
		// All pieces join into one paragraph appended after the title, date and break line.
		doc.addEle(Paragraph.withPieces(pieces.toArray(new ParagraphPiece[0])));
	}
	
	/**
	 * TXT and unknown types throw, aborting exportWord before the file is opened; data
	 * path:/a.png;bounds:0,0,120,80 splits into two items.
	 */
	private static ParagraphPiece renderFormat(ContentResolver resolver,
			String noteText, int startIndex, int endIndex, String formatType,
			String formatData) throws Exception {
		ParagraphPiece piece;
		String[] formatDataArr = formatData.split(";");
		if (formatType.equals("TXT")) {
			throw new Exception("no support format");
		} else if (formatType.equals("IMG")) {
			//图片
			piece = renderImage(resolver, formatDataArr);
		} else if (formatType.equals("VIDEO")) {
			//视频
			piece = renderVideo(resolver, formatDataArr);
		} else if (formatType.equals("SOUND")) {
			//音频
			piece = renderSound(resolver, formatDataArr);
		} else {
			throw new Exception("no support format");
		}
		return piece;
	}
	
	
	/**
	 * With exactly one item in the array, its key is a bold, italic or underline flag; otherwise
	 * every item must be key:value for color, bgcolor or size, or indexing [1] throws.
	 */
	private static void renderText(ParagraphPiece ele, String[] formatDataArr){
		for(String eachFormatItem: formatDataArr){
			String[] formatDataItemEntry = eachFormatItem.split(":");
			if(formatDataArr.length == 1){
				String formatDataItemKey = formatDataItemEntry[0];
				if(formatDataItemKey.equals("bold")){
					ele.withStyle().bold();
				}else if(formatDataItemKey.equals("italic")){
					ele.withStyle().italic();
				}else if(formatDataItemKey.equals("underline")){
					ele.withStyle().underline();
				}
			}else{
				String formatDataItemKey = formatDataItemEntry[0];
				String formatDataItemValue = formatDataItemEntry[1];
				if(formatDataItemKey.equals("color")){
					ele.withStyle().textColor(formatDataItemValue);
				}else if(formatDataItemKey.equals("bgcolor")){
					ele.withStyle().bgColor(formatDataItemValue);
				}else if(formatDataItemKey.equals("size")){
					ele.withStyle().fontSize(formatDataItemValue);
				}
			}
		}
	}
	
	/**
	 * Splits each item at its first colon, so values may contain colons; path must precede bounds,
	 * or the null image throws. Example: bounds:10,20,130,100 gives width 120 and height 80, set
	 * as strings.
	 */
	private static ParagraphPiece renderImage(ContentResolver resolver, String[] formatDataArr){
		Image image = null;
		for(String formatDataItem: formatDataArr){
			String formatDataItemKey = formatDataItem.substring(0, formatDataItem.indexOf(":"));
			String formatDataItemValue = formatDataItem.substring(formatDataItem.indexOf(":") + 1);
			if(formatDataItemKey.equals("path")){
				image = Image.from_FULL_LOCAL_PATHL(resolver, formatDataItemValue);
			}else if(formatDataItemKey.equals("bounds")){
				String[] dimeArr = formatDataItemValue.split(","); 
				int startX = Integer.parseInt(dimeArr[0]);
				int startY = Integer.parseInt(dimeArr[1]);
				int endX = Integer.parseInt(dimeArr[2]);
				int endY = Integer.parseInt(dimeArr[3]);
				
				int width = endX - startX;
				int height = endY - startY;
				image.setWidth(width + "");
				image.setHeight(height + "");
			}
		}
		return ParagraphPiece.with(image.getContent());
	}
	
	/**
	 * Ignores the path value and loads a bundled video icon from the classpath; items split on
	 * every colon, so a value keeps only its text before a second colon.
	 */
	private static ParagraphPiece renderVideo(ContentResolver resolver, String[] formatDataArr){
		Image image = null;
		for(String eachFormatItem: formatDataArr){
			String[] formatDataItemEntry = eachFormatItem.split(":");
			String formatDataItemKey = formatDataItemEntry[0];
			String formatDataItemValue = formatDataItemEntry[1];
			if(formatDataItemKey.equals("path")){
				image = Image.from_CLASSPATH(resolver, "/res/drawable/video_icon.png");
			}else if(formatDataItemKey.equals("bounds")){
				String[] dimeArr = formatDataItemValue.split(","); 
				int startX = Integer.parseInt(dimeArr[0]);
				int startY = Integer.parseInt(dimeArr[1]);
				int endX = Integer.parseInt(dimeArr[2]);
				int endY = Integer.parseInt(dimeArr[3]);
				
				int width = endX - startX;
				int height = endY - startY;
				image.setWidth(width + "");
				image.setHeight(height + "");
			}
		}
		return ParagraphPiece.with(image.getContent());
	}
	
	/**
	 * Same as renderVideo but with the bundled sound icon.
	 */
	private static ParagraphPiece renderSound(ContentResolver resolver, String[] formatDataArr){
		Image image = null;
		for(String eachFormatItem: formatDataArr){
			String[] formatDataItemEntry = eachFormatItem.split(":");
			String formatDataItemKey = formatDataItemEntry[0];
			String formatDataItemValue = formatDataItemEntry[1];
			if(formatDataItemKey.equals("path")){
				image = Image.from_CLASSPATH(resolver, "/res/drawable/sound_icon.png");
			}else if(formatDataItemKey.equals("bounds")){
				String[] dimeArr = formatDataItemValue.split(","); 
				int startX = Integer.parseInt(dimeArr[0]);
				int startY = Integer.parseInt(dimeArr[1]);
				int endX = Integer.parseInt(dimeArr[2]);
				int endY = Integer.parseInt(dimeArr[3]);
				
				int width = endX - startX;
				int height = endY - startY;
				image.setWidth(width + "");
				image.setHeight(height + "");
			}
		}
		return ParagraphPiece.with(image.getContent());
	}
	
}
