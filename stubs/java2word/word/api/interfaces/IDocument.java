/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. A document that is written out as Word 2003 XML.
 */
package word.api.interfaces;

public interface IDocument extends IElement {
	void author(String author);

	void title(String title);

	void addEle(IElement element);
}
