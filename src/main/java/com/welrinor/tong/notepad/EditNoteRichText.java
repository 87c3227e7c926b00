/*
 * An editable text widget that adds formatting and embedded media to typed text and can write that
 * formatting out as a string. The insert methods record a pending resource and its type, then
 * insert a one-letter placeholder. The inner TextWatcher sees the new range, asks the RichText
 * helper to replace it, then clears the pending state. With no insert pending, new text gets every
 * style enabled in the currentTextFormat bit mask, using the current colors and font size.
 * getTextFormat walks the spans to build the string, and resumeRichText passes saved content and
 * format back to RichText.
 */
package com.welrinor.tong.notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

public class EditNoteRichText extends EditText implements IRichText {

	private String TAG = "EditNoteRichText";
	private RichText richText;
	/**
	 * Set by the insert methods and reset to null by the watcher after it has handled the
	 * placeholder.
	 */
	private InsertType insertedType;
	private Uri curInsertedResourceUri;
	private String curInsertedResourcePath;//插入资源的路径
	// 当前文字的格式
	private long currentTextFormat;
	// 当前文字的背景颜色
	private int curTextBgColor;
	// 当前文字的颜色
	private int curTextColor;
	// 默认字体大小
	private float defaultFontSize;
	// 当前字体大小
	private float curFontSize;

	public enum InsertType {
		Photo, Video, Sound
	};

	public EditNoteRichText(Context context, AttributeSet attrs) {

		super(context, attrs);
		// RichText must be created before the watcher, because the watcher's constructor stores
		// getRichText(); reversing these lines would leave the watcher holding null.
		richText = new RichText(context, this);
		addTextChangedListener(new LinedEditTextWatcher(context, this));
		// Both sizes start from the text size set by the layout attributes, in pixels.
		defaultFontSize = getTextSize();
		curFontSize = getTextSize();
	}

	public Uri getCurInsertedResourceUri() {
		return curInsertedResourceUri;
	}
	
	public String getCurInsertedResourcePath() {
		return curInsertedResourcePath;
	}

	public void setCurInsertedResourceUri(Uri curInsertedResourceUri) {
		this.curInsertedResourceUri = curInsertedResourceUri;
	}
	
	public void setCurInsertedResourcePath(String curInsertedResourcePath) {
		this.curInsertedResourcePath = curInsertedResourcePath;
	}

	public long getCurTextFormat() {
		return currentTextFormat;
	}

	public int getCurTextBgColor() {
		return curTextBgColor;
	}

	public void setCurTextBgColor(int curTextBgColor) {
		this.curTextBgColor = curTextBgColor;
	}

	public void setCurTextColor(int curTextColor) {
		this.curTextColor = curTextColor;
	}

	public int getCurTextColor() {
		return curTextColor;
	}

	public float getDefaultFontSize() {
		return defaultFontSize;
	}

	public float getCurFontSize() {
		return curFontSize;
	}

	public void setCurFontSize(float curFontSize) {
		this.curFontSize = curFontSize;
	}

	public InsertType getInsertedType() {
		return insertedType;
	}

	public void setInsertedType(InsertType insertedType) {
		this.insertedType = insertedType;
	}

	public RichText getRichText() {
		return richText;
	}

	/**
	 * Sets the flag bits with XOR only when they are not all already set. For example, mask 0b0001
	 * with flag 0b0100 becomes 0b0101, and enabling a flag that is already on leaves the mask
	 * unchanged.
	 */
	public void enableTextFormat(int textFormat) {
		if ((currentTextFormat & textFormat) != textFormat) {
			currentTextFormat = currentTextFormat ^ textFormat;
		}
	}

	/**
	 * Clears the flag bits with XOR only when all of them are set. For example, 0b0101 minus flag
	 * 0b0100 becomes 0b0001, and disabling an unset flag leaves the mask alone.
	 */
	public void disableTextFormat(int textFormat) {
		if ((currentTextFormat & textFormat) == textFormat) {
			currentTextFormat = currentTextFormat ^ textFormat;
		}
	}

	/**
	 * Records a pending Photo, then inserts the placeholder P at the cursor, or appends it when
	 * getSelectionEnd() is -1. The order matters: the TextWatcher runs during the insert, so the
	 * uri and type must already be set for it to read them.
	 */
	public void insertImage(Uri uri) {
		setCurInsertedResourceUri(uri);
		setInsertedType(InsertType.Photo);
		if (getSelectionEnd() == -1) {
			getEditableText().append("P");
		} else {
			getEditableText().insert(this.getSelectionEnd(), "P");
		}
	}
	
	/**
	 * Same as the Uri variant, except that the path field is set; the watcher passes both the Uri
	 * and the path to RichText.
	 */
	public void insertImage(String path) {
		setCurInsertedResourcePath(path);
		setInsertedType(InsertType.Photo);
		if (getSelectionEnd() == -1) {
			getEditableText().append("P");
		} else {
			getEditableText().insert(this.getSelectionEnd(), "P");
		}
	}

	/**
	 * Video form of insertImage, using the placeholder V.
	 */
	public void insertVideo(Uri uri) {
		setCurInsertedResourceUri(uri);
		setInsertedType(InsertType.Video);
		if (getSelectionEnd() == -1) {
			getEditableText().append("V");
		} else {
			getEditableText().insert(this.getSelectionEnd(), "V");
		}
	}
	
	public void insertVideo(String path) {
		setCurInsertedResourcePath(path);
		setInsertedType(InsertType.Video);
		if (getSelectionEnd() == -1) {
			getEditableText().append("V");
		} else {
			getEditableText().insert(this.getSelectionEnd(), "V");
		}
	}

	/**
	 * Sound form of insertImage, using the placeholder S.
	 */
	public void insertSound(Uri uri) {
		setCurInsertedResourceUri(uri);
		setInsertedType(InsertType.Sound);
		if (getSelectionEnd() == -1) {
			getEditableText().append("S");
		} else {
			getEditableText().insert(this.getSelectionEnd(), "S");
		}
	}
	
	public void insertSound(String path) {
		setCurInsertedResourcePath(path);
		setInsertedType(InsertType.Sound);
		if (getSelectionEnd() == -1) {
			getEditableText().append("S");
		} else {
			getEditableText().insert(this.getSelectionEnd(), "S");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The normal text is drawn first, then RichText draws on top of it.
		super.onDraw(canvas);
		richText.onDraw(canvas);
	}

	@Override
	public void resumeRichText(String content, String textFormat) {
		richText.resumeRichText(content, textFormat);
	}

	@Override
	public void onResumeImage(SpannableString content, int l, int t, String path) {

	}

	@Override
	public void onResumeSound(SpannableString content, int l, int t, String path) {

	}

	@Override
	public void onResumeVideo(SpannableString content, int l, int t, String path) {

	}
	
	/**
	 * 获取当前文本格式化信息
	 * @return
	 */
	public String getTextFormat() {
		// Output is space-separated entries of the form kind|start,end|data, grouped by span class
		// in a fixed order: style, underline, text color, background color, images, size. For
		// example, bold over the first five characters plus an underline over 2..4 gives
		// TXT|0,5|bold TXT|2,4|underline.
		StringBuffer textFormat = new StringBuffer();
		Spannable text = this.getText();
		int len = text.length();
		StyleSpan[] styleSpans = this.getText().getSpans(0, len,
				StyleSpan.class);
		for (StyleSpan styleSpan : styleSpans) {
			int start = text.getSpanStart(styleSpan);
			int end = text.getSpanEnd(styleSpan);
			String locator = start + "," + end;
			String spanData = "";
			// Only plain BOLD and ITALIC get a label; any other style value, such as BOLD_ITALIC,
			// is written with empty data.
			if (styleSpan.getStyle() == android.graphics.Typeface.BOLD) {
				spanData = "bold";
			} else if (styleSpan.getStyle() == android.graphics.Typeface.ITALIC) {
				spanData = "italic";
			}
			String textSpan = "TXT" + "|" + locator + "|" + spanData;
			textFormat.append(textSpan + " ");
		}

		UnderlineSpan[] underlineSpans = this.getText().getSpans(0, len,
				UnderlineSpan.class);
		for (UnderlineSpan underlineSpan : underlineSpans) {
			int start = text.getSpanStart(underlineSpan);
			int end = text.getSpanEnd(underlineSpan);
			String locator = start + "," + end;
			String textSpan = "TXT" + "|" + locator + "|"
					+ "underline";
			textFormat.append(textSpan + " ");
		}

		ForegroundColorSpan[] foregroundColorSpans = this.getText().getSpans(0,
				len, ForegroundColorSpan.class);
		for (ForegroundColorSpan foregroundColorSpan : foregroundColorSpans) {
			int start = text.getSpanStart(foregroundColorSpan);
			int end = text.getSpanEnd(foregroundColorSpan);
			String locator = start + "," + end;
			String textSpan = "TXT" + "|" + locator + "|"
					+ "color:"
					+ foregroundColorSpan.getForegroundColor();
			textFormat.append(textSpan + " ");
		}
		BackgroundColorSpan[] bgColorSpans = this.getText().getSpans(0, len,
				BackgroundColorSpan.class);
		for (BackgroundColorSpan bgColorSpan : bgColorSpans) {
			int start = text.getSpanStart(bgColorSpan);
			int end = text.getSpanEnd(bgColorSpan);
			String locator = start + "," + end;
			String textSpan = "TXT" + "|" + locator + "|"
					+ "bgcolor:" + bgColorSpan.getBackgroundColor();
			textFormat.append(textSpan + " ");
		}

		ImageSpan[] imageSpans = getText().getSpans(0, len, ImageSpan.class);
		for (ImageSpan imageSpan : imageSpans) {
			int start = text.getSpanStart(imageSpan);
			int end = text.getSpanEnd(imageSpan);
			String locator = start + "," + end;

			Drawable drawable = imageSpan.getDrawable();
			Rect bounds = drawable.getBounds();
			// The image source must have the form kind=path: the text before the first = becomes
			// the entry kind and the rest becomes the path. A source such as X=/a/b.png gives
			// X|start,end|path:/a/b.png;bounds:l,t,r,b. If there is no =, indexOf returns -1 and
			// the substring call throws.
			String pathToken = imageSpan.getSource();
			int idxToken = pathToken.indexOf("=");
			String resourceType = pathToken.substring(0, idxToken);
			String resourcePath = pathToken.substring(idxToken + 1);
			String textSpan = resourceType + "|" + locator + "|"
					+ "path:" + resourcePath + ";"
					+ "bounds:" + bounds.left + "," + bounds.top
					+ "," + bounds.right + "," + bounds.bottom;
			textFormat.append(textSpan + " ");
		}

		AbsoluteSizeSpan[] absoluteSizeSpans = this.getText().getSpans(0, len,
				AbsoluteSizeSpan.class);
		for (AbsoluteSizeSpan sizeSpan : absoluteSizeSpans) {
			int start = text.getSpanStart(sizeSpan);
			int end = text.getSpanEnd(sizeSpan);
			String locator = start + "," + end;
			String textSpan = "TXT" + "|" + locator + "|"
					+ "size:" + sizeSpan.getSize();
			textFormat.append(textSpan + " ");
		}

		// With no spans the result is an empty string; otherwise the trailing space after the last
		// entry is dropped.
		if (textFormat.length() == 0) {
			return "";
		}

		return textFormat.subSequence(0, textFormat.length() - 1).toString();
	}

	/**
	 * Records the range of the latest edit and afterwards either turns a pending media placeholder
	 * into its resource or applies the active formats to that range.
	 */
	class LinedEditTextWatcher implements TextWatcher {

		private EditNoteRichText linedEditText;
		private RichText richText;
		private int before, start, end;

		public LinedEditTextWatcher() {
			super();
		}

		public LinedEditTextWatcher(Context context,
				EditNoteRichText linedEditText) {
			super();
			this.linedEditText = linedEditText;
			this.richText = linedEditText.getRichText();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Stores the added range [start, end). Typing one character at offset 3 gives start 3
			// and end 4, while a pure deletion has count 0, so start equals end.
			this.start = start;
			this.end = this.start + count;
			Log.d(TAG, "before: " + before + ";start: " + start + ";end: "
					+ end);
			if (this.before != -1) {
				this.before = before;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

			// An edit that added nothing leaves nothing to style or replace, so it is only logged.
			if (start == end) {

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "删除" + before + "个文字");
				}

			} else {

				// A pending insert takes priority over formatting. The placeholder range goes to
				// both the Uri and the path replacer, then all pending fields are reset so that
				// later typing is treated as plain text.
				if (linedEditText.getInsertedType() != null) {

					Log.d(TAG, "插入资源");

					switch (linedEditText.getInsertedType()) {
					case Photo:
						richText.replacePhoto(s, start, end,
								linedEditText.getCurInsertedResourceUri());
						richText.replacePhotoByPath(s, start, end,
								linedEditText.getCurInsertedResourcePath());
						linedEditText.setCurInsertedResourceUri(null);
						linedEditText.setCurInsertedResourcePath(null);
						linedEditText.setInsertedType(null);
						break;
					case Video:
						richText.replaceVideo(s, start, end,
								linedEditText.getCurInsertedResourceUri());
						richText.replaceVideoByPath(s, start, end,
								linedEditText.getCurInsertedResourcePath());
						linedEditText.setCurInsertedResourceUri(null);
						linedEditText.setCurInsertedResourcePath(null);
						linedEditText.setInsertedType(null);
						break;
					case Sound:
						richText.replaceSound(s, start, end,
								linedEditText.getCurInsertedResourceUri());
						richText.replaceSoundByPath(s, start, end,
								linedEditText.getCurInsertedResourcePath());
						linedEditText.setCurInsertedResourceUri(null);
						linedEditText.setCurInsertedResourcePath(null);
						linedEditText.setInsertedType(null);
						break;
					default:
						break;
					}

				} else if (linedEditText.getCurTextFormat() != 0) {

					Log.d(TAG, "格式化文字");

					// Reached only for typed text while at least one format bit is set.
					replaceWithFormat(s);
				}
			}
		}

		/**
		 * 使用当前文本格式化replace范围的内容的格式
		 */
		private void replaceWithFormat(Spannable s) {
			// Each replacer tests its own bit, so several formats can be applied to the same range
			// in turn; an empty editor is skipped.
			if (linedEditText.length() > 0) {
				replaceTextBold(s);
				replaceTextItalic(s);
				replaceTextUnderline(s);
				replaceTextColor(s);
				replaceTextBgColor(s);
				replaceTextSize(s);
			}
		}

		private void replaceTextBold(Spannable s) {
			if ((linedEditText.getCurTextFormat() & RichText.TEXTFORMAT_BOLD) == RichText.TEXTFORMAT_BOLD) {
				richText.replaceTextBold(s, start, end);
			}
		}

		private void replaceTextItalic(Spannable s) {
			if ((linedEditText.getCurTextFormat() & RichText.TEXTFORMAT_ITALIC) == RichText.TEXTFORMAT_ITALIC) {
				richText.replaceTextItalic(s, start, end);
			}
		}

		private void replaceTextUnderline(Spannable s) {
			if ((linedEditText.getCurTextFormat() & RichText.TEXTFORMAT_UNDERLINE) == RichText.TEXTFORMAT_UNDERLINE) {
				richText.replaceTextUnderline(s, start, end);
			}
		}

		private void replaceTextColor(Spannable s) {
			if ((linedEditText.getCurTextFormat() & RichText.TEXTFORMAT_COLOR) == RichText.TEXTFORMAT_COLOR) {
				// The color and font size come from the widget's current values when the text is
				// typed; the mask only decides whether each one is applied.
				richText.replaceTextColor(s, start, end,
						linedEditText.getCurTextColor());
			}
		}

		private void replaceTextBgColor(Spannable s) {
			if ((linedEditText.getCurTextFormat() & RichText.TEXTFORMAT_BGCOLOR) == RichText.TEXTFORMAT_BGCOLOR) {
				richText.replaceTextBgColor(s, start, end,
						linedEditText.getCurTextBgColor());
			}
		}

		private void replaceTextSize(Spannable s) {
			if ((linedEditText.getCurTextFormat() & RichText.TEXTFORMAT_SIZE) == RichText.TEXTFORMAT_SIZE) {
				richText.replaceTextSize(s, start, end,
						linedEditText.getCurFontSize());
			}
		}

	}

}
