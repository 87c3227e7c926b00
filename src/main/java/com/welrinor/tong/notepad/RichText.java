/*
 * Rebuilds and edits styled note text as Android spans. resumeRichText parses a saved format
 * string into entries and sends each one by type to resumeText, resumeImage, resumeVideo or
 * resumeSound. These apply spans to one SpannableString, which is then handed to the IRichText
 * view, and the media methods also report each span back through its onResume callbacks. The
 * replace methods do the same for live edits on a Spannable; the text ones extend a matching span
 * that touches the left edge of the range instead of stacking a new one. getBitmapByPath keeps its
 * last bitmap in the static bmp field, which recycle() frees.
 */
package com.welrinor.tong.notepad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.welrinor.tong.notepad.utils.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class RichText {

	/**
	 * Each format flag is a distinct bit, so flags can be OR-ed together, e.g. BOLD | UNDERLINE =
	 * 1 | 4 = 5.
	 */
	public static final int TEXTFORMAT_BOLD = 1;
	public static final int TEXTFORMAT_ITALIC = 1 << 1;
	public static final int TEXTFORMAT_UNDERLINE = 1 << 2;

	public static final int TEXTFORMAT_COLOR = 1 << 3;
	public static final int TEXTFORMAT_BGCOLOR = 1 << 4;
	public static final int TEXTFORMAT_SIZE = 1 << 5;

	/**
	 * View that receives the rebuilt text and the per-media callbacks.
	 */
	private IRichText textView;
	private Context context;

	private Paint mPaint;
	private Rect mRect;
	/**
	 * Static, so it holds the most recent bitmap from getBitmapByPath across all instances until
	 * recycle() is called.
	 */
	static Bitmap bmp = null;

	public RichText(Context context, IRichText textView) {
		this.context = context;
		this.textView = textView;

		mRect = new Rect();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0x53525200);
	}

	public void onDraw(Canvas canvas) {
		// 得到TextView中的行数
		textView.getLineCount();
	}

	/**
	 * Format entries are separated by single spaces, each written as TYPE|from,to|data;data, e.g.
	 * "TXT|0,5|bold;color:-65536 IMG|6,7|path:/a.jpg;bounds:0,0,200,100". Each entry must have all
	 * three '|' parts or temp[2] throws; unknown types are skipped, and a blank format leaves the
	 * plain content.
	 */
	public void resumeRichText(String content, String format) {
		SpannableString resultSpan = new SpannableString(content);
		if (StringUtils.isNotBlank(format)) {
			String[] origin = format.split(" ");
			for (String str : origin) {
				String[] temp = str.split("\\|");
				String type = temp[0];
				String index = temp[1];
				String datas = temp[2];

				String[] indexArray = index.split(",");
				String[] dataArray = datas.split(";");
				if (type.equals("TXT")) {
					resumeText(resultSpan, dataArray, indexArray);
				} else if (type.equals("IMG")) {
					resumeImage(resultSpan, dataArray, indexArray);
				} else if (type.equals("VIDEO")) {
					resumeVideo(resultSpan, dataArray, indexArray);
				} else if (type.equals("SOUND")) {
					resumeSound(resultSpan, dataArray, indexArray);
				}
			}
		}
		// Set once after all entries are applied, so the view gets the fully styled text in one
		// call.
		textView.setText(resultSpan);
	}

	/**
	 * Applies every attribute in dataArray to the range indexArray[0]..indexArray[1]; both entries
	 * must be integers within the content length.
	 */
	public void resumeText(SpannableString resultSpan,
			String[] dataArray, String[] indexArray) {
		for (String data : dataArray) {
			if (data.equals("bold")) {
				resultSpan.setSpan(new StyleSpan(Typeface.BOLD),
						Integer.parseInt(indexArray[0]),
						Integer.parseInt(indexArray[1]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (data.equals("italic")) {
				resultSpan.setSpan(new StyleSpan(Typeface.ITALIC),
						Integer.parseInt(indexArray[0]),
						Integer.parseInt(indexArray[1]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (data.equals("underline")) {
				resultSpan.setSpan(new UnderlineSpan(),
						Integer.parseInt(indexArray[0]),
						Integer.parseInt(indexArray[1]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// Valued attributes have the form name:number, e.g. "size:24" gives an
			// AbsoluteSizeSpan of 24; a plain word such as "bold" splits into one piece and skips
			// this block.
			String[] tempArray = data.split(":");
			if (tempArray.length == 2) {
				String _name = tempArray[0];
				String _data = tempArray[1];
				if (_name.equals("color")) {
					// The colour is stored as a signed decimal int, so parseInt reads it straight
					// into an ARGB value.
					resultSpan.setSpan(
							new ForegroundColorSpan(Integer.parseInt(_data)),
							Integer.parseInt(indexArray[0]),
							Integer.parseInt(indexArray[1]),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (_name.equals("bgcolor")) {
					resultSpan.setSpan(
							new BackgroundColorSpan(Integer.parseInt(_data)),
							Integer.parseInt(indexArray[0]),
							Integer.parseInt(indexArray[1]),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (_name.equals("size")) {
					resultSpan.setSpan(
							new AbsoluteSizeSpan(Integer.parseInt(_data)),
							Integer.parseInt(indexArray[0]),
							Integer.parseInt(indexArray[1]),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	/**
	 * Reads path and bounds from key:value pairs; only the first colon splits, so a value that
	 * itself contains colons stays whole.
	 */
	private void resumeImage(SpannableString resultSpan,
			String[] dataArray, String[] indexArray) {
		String path = null;
		String bounds[] = null;
		for (String data : dataArray) {
			String key = data.substring(0, data.indexOf(":"));
			String value = data.substring(data.indexOf(":") + 1);
			if (key.equals("path")) {
				path = value;
			} else if (key.equals("bounds")) {
				bounds = value.split(",");
			}
		}
		// An entry without a path adds no span. With a path, bounds must be present and hold four
		// integers (left, top, right, bottom).
		if (path != null) {
			try {
				// The file is loaded and shrunk by getBitmapByPath; a missing file is only logged
				// and the range stays plain text.
				Bitmap bitmap = getBitmapByPath(path, 20);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				drawable.setBounds(Integer.parseInt(bounds[0]),
						Integer.parseInt(bounds[1]),
						Integer.parseInt(bounds[2]),
						Integer.parseInt(bounds[3]));
				int from = Integer.parseInt(indexArray[0]);
				int to = Integer.parseInt(indexArray[1]);

				// The "IMG=" prefix on the span source marks its media kind and keeps the path
				// with the span.
				resultSpan.setSpan(new ImageSpan(drawable, "IMG=" + path,
						ImageSpan.ALIGN_BASELINE),from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Lets the view record the image span it just received, after the span is already
				// in place.
				textView.onResumeImage(resultSpan, from, to, path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same parsing as resumeImage, but the span shows the bundled video icon instead of decoding
	 * the file.
	 */
	private void resumeVideo(SpannableString resultSpan,
			String[] dataArray, String[] indexArray) {
		String path = null;
		String bounds[] = null;
		for (String data : dataArray) {
			String key = data.substring(0, data.indexOf(":"));
			String value = data.substring(data.indexOf(":") + 1);
			if (key.equals("path")) {
				path = value;
			} else if (key.equals("bounds")) {
				bounds = value.split(",");
			}
		}
		// Unlike the image case nothing is read from path, so a missing video file still gets its
		// icon span.
		if (path != null) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.video_icon);
			drawable.setBounds(Integer.parseInt(bounds[0]),
					Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]),
					Integer.parseInt(bounds[3]));
			int from = Integer.parseInt(indexArray[0]);
			int to = Integer.parseInt(indexArray[1]);
			resultSpan.setSpan(new ImageSpan(drawable, "VIDEO=" + path,
					ImageSpan.ALIGN_BASELINE), from, to,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.onResumeVideo(resultSpan, from, to, path);
		}
	}

	/**
	 * Same as resumeVideo, using the sound icon and the "SOUND=" source prefix.
	 */
	private void resumeSound(SpannableString resultSpan,
			String[] dataArray, String[] indexArray) {
		String path = null;
		String bounds[] = null;
		for (String data : dataArray) {
			String key = data.substring(0, data.indexOf(":"));
			String value = data.substring(data.indexOf(":") + 1);
			if (key.equals("path")) {
				path = value;
			} else if (key.equals("bounds")) {
				bounds = value.split(",");
			}
		}
		if (path != null) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.sound_icon);
			drawable.setBounds(Integer.parseInt(bounds[0]),
					Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]),
					Integer.parseInt(bounds[3]));
			int from = Integer.parseInt(indexArray[0]);
			int to = Integer.parseInt(indexArray[1]);
			resultSpan.setSpan(new ImageSpan(drawable, "SOUND=" + path,
					ImageSpan.ALIGN_BASELINE), from, to,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.onResumeSound(resultSpan, from, to, path);
		}
	}

	/**
	 * 按路径读取图片，宽度大于800px时逐次缩小一半
	 */
	public static Bitmap getBitmapByPath(String path, int yourHeight) throws FileNotFoundException {
		// Throws FileNotFoundException before any decode if the path cannot be opened.
		FileInputStream fis = new FileInputStream(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置这个属性表示解码器只解析图片的原始宽高信息，而不真正去加载图
		opts.inJustDecodeBounds = true;
		// outHeight is set by hand here and no bounds-only decode runs first, so be = (int)(100 /
		// 100.0f) = 1 and the image decodes at full resolution.
		opts.outHeight = 100; // 被缩放图片的高度
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		int be = (int) (opts.outHeight / 100.0f);
		if (be <= 0)
			be = 1;
		//设置缩放比例
		opts.inSampleSize = be;
		// Cleared before the real decode so that pixels are loaded, not just size.
		opts.inJustDecodeBounds = false;
		// The result goes into the shared static field, replacing any earlier bitmap reference.
		bmp = BitmapFactory.decodeStream(fis, null, opts);
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("TAG","图片的高：" + bmp.getHeight() + "图片的宽：" + bmp.getWidth());
		// 图片宽度大于800px时缩小一半
		while (bmp.getWidth() > 800) {
			Matrix matrix = new Matrix();
			matrix.postScale(0.5f, 0.5f);
			// Each pass builds a new scaled bitmap from the previous one.
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),bmp.getHeight(), matrix, true);
			Log.i("TAG","-----------图片的高：" + bmp.getHeight() + "图片的宽：" + bmp.getWidth());
		}
		return bmp;
	}

	/**
	 * Only shrinks: each axis is scaled down on its own when the target is smaller, e.g. 400x300
	 * with w=200, h=600 gives scales 0.5 and 1.0, so 200x300.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = 1.0f, scaleHeight = 1.0f;
		if (w < width) {
			scaleWidth = ((float) w / width);
		}
		if (h < height) {
			scaleHeight = ((float) h / height);
		}
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
				true);

		return newbmp;
	}

	public static void recycle() {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}

	/**
	 * Decodes a content Uri in two passes: the first reads only the size, the second loads pixels
	 * at a sample size taken from the height.
	 */
	public void replacePhoto(Spannable spannable, int start, int end, Uri uri) {
		if (uri != null) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// 设置这个属性表示解码器只解析图片的原始宽高信息，而不真正去加载图
				opts.inJustDecodeBounds = true;
				opts.outHeight = 100; // 被缩放图片的高度
				// A fresh stream is opened for each pass because the first decode consumes the
				// stream.
				InputStream in = context.getContentResolver().openInputStream(uri);
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
				// Here outHeight holds the real height from the first pass, e.g. 450 gives be = 4,
				// so roughly a quarter of each side is decoded; heights under 100 give 0, raised
				// to 1.
				int be = (int) (opts.outHeight / 100.0f);
				if (be <= 0)
					be = 1;
				opts.inSampleSize = be;
				opts.inJustDecodeBounds = false;
				in = context.getContentResolver().openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
				in.close();
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				// Inset bounds: left 3, top 8, right at the bitmap width and bottom 3 past its
				// height.
				drawable.setBounds(3, 8, bitmap.getWidth(),
						bitmap.getHeight() + 3);
				ImageSpan span = new ImageSpan(drawable, "IMG=" + uri.toString(),
						ImageSpan.ALIGN_BASELINE);

				spannable.setSpan(span, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same span as replacePhoto but from a file path, with sizing left to getBitmapByPath; a
	 * missing file is only logged.
	 */
	public void replacePhotoByPath(Spannable spannable, int start, int end, String path) {
		if (path != null) {
			try {
				Bitmap bitmap = getBitmapByPath(path, 20);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				drawable.setBounds(3, 8, bitmap.getWidth(),
						bitmap.getHeight() + 3);
				ImageSpan span = new ImageSpan(drawable, "IMG=" + path,
						ImageSpan.ALIGN_BASELINE);
				spannable.setSpan(span, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void replaceVideoByPath(Spannable spannable, int start, int end, String path) {
		if (path != null) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.video_icon);
			// Icons are drawn at their own intrinsic size, shifted down 5 pixels.
			drawable.setBounds(0, 5, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, "VIDEO=" + path,
					ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void replaceSoundByPath(Spannable spannable, int start, int end, String path) {
		if (path != null) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.sound_icon);
			drawable.setBounds(0, 5, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, "SOUND=" + path,
					ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void replaceVideo(Spannable spannable, int start, int end, Uri uri) {
		if (uri != null) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.video_icon);
			drawable.setBounds(0, 5, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, "VIDEO=" + uri.toString(),
					ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void replaceSound(Spannable spannable, int start, int end, Uri uri) {
		if (uri != null) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.sound_icon);
			drawable.setBounds(0, 5, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable, "SOUND=" + uri.toString(),
					ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * If a bold span covers the character just before start, it is stretched to end instead of
	 * adding another, e.g. bold 0..5 with start 5 and end 8 becomes one bold span 0..8.
	 */
	public void replaceTextBold(Spannable spannable, int start, int end) {

		boolean expandFormat = false;

		// Range start-1..start picks up spans that end at start as well as those running over it.
		StyleSpan[] styleSpan = spannable.getSpans(start - 1, start,
				StyleSpan.class);
		for (StyleSpan span : styleSpan) {
			// Only a plain BOLD style matches; italic or bold-italic spans beside the range are
			// left alone.
			if (span.getStyle() == Typeface.BOLD) {
				int firststart = spannable.getSpanStart(span);
				spannable.setSpan(span, firststart, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The first match is stretched and the loop stops, so at most one span is changed.
				expandFormat = true;
				break;
			}
		}
		if (!expandFormat) {
			StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
			spannable.setSpan(boldStyleSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Same extend-or-create rule as replaceTextBold, matching only ITALIC style spans.
	 */
	public void replaceTextItalic(Spannable spannable, int start, int end) {

		boolean expandFormat = false;

		StyleSpan[] styleSpan = spannable.getSpans(start - 1, start,
				StyleSpan.class);
		for (StyleSpan span : styleSpan) {
			if (span.getStyle() == Typeface.ITALIC) {
				int firststart = spannable.getSpanStart(span);
				spannable.setSpan(span, firststart, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				expandFormat = true;
				break;
			}
		}
		if (!expandFormat) {
			StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
			spannable.setSpan(italicStyleSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Any underline touching start is stretched, since underlines carry no value to compare; the
	 * first one found is used.
	 */
	public void replaceTextUnderline(Spannable spannable, int start, int end) {

		boolean expandFormat = false;

		UnderlineSpan[] underlineSpans = spannable.getSpans(start - 1, start,
				UnderlineSpan.class);
		if (underlineSpans.length != 0) {
			UnderlineSpan span = underlineSpans[0];
			int firststart = spannable.getSpanStart(span);
			spannable.setSpan(span, firststart, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			expandFormat = true;
		}
		if (!expandFormat) {
			UnderlineSpan underlineSpan = new UnderlineSpan();
			spannable.setSpan(underlineSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * A neighbouring colour span is extended only if its colour equals curTextColor; a different
	 * colour beside the range leads to a new span for start..end.
	 */
	public void replaceTextColor(Spannable spannable, int start, int end,
			int curTextColor) {

		boolean expandFormat = false;
		ForegroundColorSpan[] colorSpans = spannable.getSpans(start - 1, start,
				ForegroundColorSpan.class);
		for (ForegroundColorSpan span : colorSpans) {
			if (span.getForegroundColor() == curTextColor) {
				int firststart = spannable.getSpanStart(span);
				spannable.setSpan(span, firststart, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				expandFormat = true;
				break;
			}
		}
		if (!expandFormat) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					curTextColor);
			spannable.setSpan(colorSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Same rule as replaceTextColor, comparing background colours.
	 */
	public void replaceTextBgColor(Spannable spannable, int start, int end,
			int curTextBgColor) {
		boolean expandFormat = false;
		BackgroundColorSpan[] colorSpans = spannable.getSpans(start - 1, start,
				BackgroundColorSpan.class);
		for (BackgroundColorSpan span : colorSpans) {
			if (span.getBackgroundColor() == curTextBgColor) {
				int firststart = spannable.getSpanStart(span);
				spannable.setSpan(span, firststart, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				expandFormat = true;
				break;
			}
		}
		if (!expandFormat) {
			BackgroundColorSpan bgcolorSpan = new BackgroundColorSpan(
					curTextBgColor);
			spannable.setSpan(bgcolorSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * The int span size is compared with the float, so only a whole-number curFontSize can match,
	 * e.g. 24.0f matches a size-24 span but 24.5f does not.
	 */
	public void replaceTextSize(Spannable spannable, int start, int end,
			float curFontSize) {

		boolean expandFormat = false;

		AbsoluteSizeSpan[] sizeSpans = spannable.getSpans(start - 1, start,
				AbsoluteSizeSpan.class);
		for (AbsoluteSizeSpan span : sizeSpans) {
			if (span.getSize() == curFontSize) {
				int firststart = spannable.getSpanStart(span);
				spannable.setSpan(span, firststart, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				expandFormat = true;
				break;
			}
		}
		if (!expandFormat) {
			// New sizes are cut to int, so 24.5f is stored as 24.
			AbsoluteSizeSpan textAppearanceSpan = new AbsoluteSizeSpan(
					(int) curFontSize);
			spannable.setSpan(textAppearanceSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
