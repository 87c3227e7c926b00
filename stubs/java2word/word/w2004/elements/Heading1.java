/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. A large heading paragraph.
 */
package word.w2004.elements;

import word.api.interfaces.IElement;
import word.w2004.style.HeadingStyle;

public class Heading1 implements IElement {
	private String text;
	private HeadingStyle style = new HeadingStyle(this);

	private Heading1(String text) {
		this.text = text;
	}

	public static Heading1 with(String text) {
		return new Heading1(text);
	}

	public HeadingStyle withStyle() {
		return style;
	}

	public String getContent() {
		return "<w:p>" + style.paragraphProperties() + "<w:r><w:rPr>"
				+ (style.isBold() ? "<w:b/>" : "") + "<w:sz w:val=\"36\"/></w:rPr>"
				+ ParagraphPiece.textRun(text) + "</w:r></w:p>";
	}
}
