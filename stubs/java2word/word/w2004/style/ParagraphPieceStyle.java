/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. Character formatting of a run; colours are ARGB integers as
 * the note's format stores them, font sizes are in pixels.
 */
package word.w2004.style;

public class ParagraphPieceStyle {
	private StringBuilder properties = new StringBuilder();

	public ParagraphPieceStyle bold() {
		properties.append("<w:b/>");
		return this;
	}

	public ParagraphPieceStyle italic() {
		properties.append("<w:i/>");
		return this;
	}

	public ParagraphPieceStyle underline() {
		properties.append("<w:u w:val=\"single\"/>");
		return this;
	}

	public ParagraphPieceStyle textColor(String color) {
		properties.append("<w:color w:val=\"").append(hex(color)).append("\"/>");
		return this;
	}

	public ParagraphPieceStyle bgColor(String color) {
		properties.append("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"").append(hex(color)).append("\"/>");
		return this;
	}

	public ParagraphPieceStyle fontSize(String size) {
		properties.append("<w:sz w:val=\"").append(Integer.parseInt(size) * 2).append("\"/>");
		return this;
	}

	private static String hex(String color) {
		return String.format("%06X", Integer.parseInt(color) & 0xFFFFFF);
	}

	public String runProperties() {
		return properties.length() == 0 ? "" : "<w:rPr>" + properties + "</w:rPr>";
	}
}
