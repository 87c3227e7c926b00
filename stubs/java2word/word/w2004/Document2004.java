/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. getContent() gives a Word 2003 XML (WordprocessingML) document.
 */
package word.w2004;

import java.util.ArrayList;
import java.util.List;

import word.api.interfaces.IDocument;
import word.api.interfaces.IElement;
import word.w2004.elements.ParagraphPiece;

public class Document2004 implements IDocument {
	private String author = "";
	private String title = "";
	private List<IElement> elements = new ArrayList<IElement>();

	public void author(String author) {
		this.author = author;
	}

	public void title(String title) {
		this.title = title;
	}

	public void addEle(IElement element) {
		elements.add(element);
	}

	public String getContent() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
		sb.append("<?mso-application progid=\"Word.Document\"?>\n");
		sb.append("<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"")
				.append(" xmlns:v=\"urn:schemas-microsoft-com:vml\"")
				.append(" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xml:space=\"preserve\">\n");
		sb.append("<o:DocumentProperties><o:Title>").append(ParagraphPiece.escape(title))
				.append("</o:Title><o:Author>").append(ParagraphPiece.escape(author))
				.append("</o:Author></o:DocumentProperties>\n<w:body>\n");
		for (IElement element : elements) {
			sb.append(element.getContent()).append('\n');
		}
		sb.append("</w:body>\n</w:wordDocument>");
		return sb.toString();
	}
}
