/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. Empty lines.
 */
package word.w2004.elements;

import word.api.interfaces.IElement;

public class BreakLine implements IElement {
	private int times;

	public BreakLine(int times) {
		this.times = times;
	}

	public String getContent() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times; i++) {
			sb.append("<w:p/>");
		}
		return sb.toString();
	}
}
