/*
 * Stand-in for Java2Word (Android build), which no registry serves: only the members that
 * CreateWord and WordUtil call. A picture embedded in the document as base64 data.
 */
package word.w2004.elements;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import word.api.interfaces.IElement;

public class Image implements IElement {
	private static int count = 0;
	// the markup strings that getContent() handed out, so ParagraphPiece knows them by identity
	private static Set<String> pictures = Collections
			.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<String, Boolean>()));

	private byte[] data;
	private String name;
	private String width = "100";
	private String height = "100";

	private Image(byte[] data, String path) {
		this.data = data;
		this.name = "wordml://" + (++count) + "_" + path.replaceAll("[^A-Za-z0-9.]", "");
	}

	/** A picture at a file path, or behind a content URI. */
	public static Image from_FULL_LOCAL_PATHL(ContentResolver resolver, String path) {
		try {
			InputStream in = path.startsWith("content:")
					? resolver.openInputStream(Uri.parse(path)) : new FileInputStream(path);
			return new Image(read(in), path);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A picture that is a resource of the class path. */
	public static Image from_CLASSPATH(ContentResolver resolver, String path) {
		try {
			InputStream in = Image.class.getResourceAsStream(path);
			if (in == null) {
				throw new IOException("Not found: " + path);
			}
			return new Image(read(in), path);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int size;
		while ((size = in.read(buffer)) != -1) {
			out.write(buffer, 0, size);
		}
		in.close();
		return out.toByteArray();
	}

	static boolean isPicture(String text) {
		return pictures.remove(text);
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getContent() {
		String content = "<w:r><w:pict><w:binData w:name=\"" + name + "\">"
				+ Base64.encodeToString(data, Base64.NO_WRAP) + "</w:binData>"
				+ "<v:shape style=\"width:" + width + "px;height:" + height + "px\">"
				+ "<v:imagedata src=\"" + name + "\"/></v:shape></w:pict></w:r>";
		pictures.add(content);
		return content;
	}
}
