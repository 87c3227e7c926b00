/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. A paragraph of pieces.
 */
package word.w2004.elements;

import word.api.interfaces.IElement;
import word.w2004.style.ParagraphStyle;

public class Paragraph implements IElement {
	private ParagraphPiece[] pieces;
	private ParagraphStyle style = new ParagraphStyle(this);

	private Paragraph(ParagraphPiece[] pieces) {
		this.pieces = pieces;
	}

	public static Paragraph with(String text) {
		return new Paragraph(new ParagraphPiece[] { ParagraphPiece.with(text) });
	}

	public static Paragraph withPieces(ParagraphPiece... pieces) {
		return new Paragraph(pieces);
	}

	public ParagraphStyle withStyle() {
		return style;
	}

	public String getContent() {
		StringBuilder sb = new StringBuilder("<w:p>");
		sb.append(style.paragraphProperties());
		for (ParagraphPiece piece : pieces) {
			sb.append(piece.getContent());
		}
		return sb.append("</w:p>").toString();
	}
}
