/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. A run of text, escaped for XML, or a picture from Image.
 */
package word.w2004.elements;

import word.api.interfaces.IElement;
import word.w2004.style.ParagraphPieceStyle;

public class ParagraphPiece implements IElement {
	private String text;
	// true when text is the markup that Image.getContent() gave, not text to escape
	private boolean picture;
	private ParagraphPieceStyle style = new ParagraphPieceStyle();

	private ParagraphPiece(String text, boolean picture) {
		this.text = text;
		this.picture = picture;
	}

	public static ParagraphPiece with(String text) {
		return new ParagraphPiece(text, Image.isPicture(text));
	}

	public ParagraphPieceStyle withStyle() {
		return style;
	}

	public String getContent() {
		if (picture) {
			return text;
		}
		return "<w:r>" + style.runProperties() + textRun(text) + "</w:r>";
	}

	/** The text as w:t elements, each line break as w:br. */
	public static String textRun(String text) {
		return "<w:t>" + escape(text).replace("\n", "</w:t><w:br/><w:t>") + "</w:t>";
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("\r", "");
	}
}
