/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. Alignment and weight of a heading.
 */
package word.w2004.style;

import word.w2004.elements.Heading1;

public class HeadingStyle {
	public enum Align {
		LEFT, CENTER, RIGHT
	}

	private Heading1 heading;
	private Align align;
	private boolean bold;

	public HeadingStyle(Heading1 heading) {
		this.heading = heading;
	}

	public HeadingStyle align(Align align) {
		this.align = align;
		return this;
	}

	public HeadingStyle bold() {
		bold = true;
		return this;
	}

	public Heading1 create() {
		return heading;
	}

	public boolean isBold() {
		return bold;
	}

	public String paragraphProperties() {
		return align == null ? "" : "<w:pPr><w:jc w:val=\"" + align.name().toLowerCase() + "\"/></w:pPr>";
	}
}
