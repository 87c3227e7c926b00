/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. A piece of a Word 2003 XML (WordprocessingML) document.
 */
package word.api.interfaces;

public interface IElement {
	String getContent();
}
