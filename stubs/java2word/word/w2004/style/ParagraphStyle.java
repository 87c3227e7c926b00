/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. Alignment of a paragraph.
 */
package word.w2004.style;

import word.w2004.elements.Paragraph;

public class ParagraphStyle {
	public enum Align {
		LEFT, CENTER, RIGHT
	}

	private Paragraph paragraph;
	private Align align;

	public ParagraphStyle(Paragraph paragraph) {
		this.paragraph = paragraph;
	}

	public ParagraphStyle align(Align align) {
		this.align = align;
		return this;
	}

	public Paragraph create() {
		return paragraph;
	}

	public String paragraphProperties() {
		return align == null ? "" : "<w:pPr><w:jc w:val=\"" + align.name().toLowerCase() + "\"/></w:pPr>";
	}
}
