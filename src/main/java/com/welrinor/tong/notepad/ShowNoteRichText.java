/*
 * A read-only TextView that draws a note's rich text and makes the media inside it clickable.
 * Parsing and drawing are handed to a RichText built with this view, which calls back
 * onResumeImage, onResumeVideo or onResumeSound for each media range. Each callback covers that
 * range with a span whose click opens the file in another app through an ACTION_VIEW intent with
 * an image, audio or video MIME wildcard.
 */
package com.welrinor.tong.notepad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.io.File;

public class ShowNoteRichText extends TextView implements IRichText{
	private Context context;
	private RichText richText;
	
	public ShowNoteRichText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		richText = new RichText(context, this);
		// A ClickableSpan only receives taps when the view's movement method is
		// LinkMovementMethod.
		this.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs after the normal text drawing, so whatever richText paints lies on top of the text.
		richText.onDraw(canvas);
	}

    @Override
    public void resumeRichText(String note, String format) {
    	richText.resumeRichText(note, format);
    }
    
    private class ShowImageSpan extends ClickableSpan{
    	private String path;
    	private Context context;

    	public ShowImageSpan(Context context, String aPath){
    		path=aPath;
    		this.context=context;
    	}
    	
		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// NEW_TASK lets startActivity work when the stored context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
			File file = new File(path);		
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			// If no installed app handles the type, startActivity throws
			// ActivityNotFoundException, and nothing here catches it.
			context.startActivity(intent);
		}
    }
    
    private class ShowSoundSpan extends ClickableSpan{
    	private String path;
    	private Context context;
    	
    	public ShowSoundSpan(Context context, String aPath){
    		path=aPath;
    		this.context=context;
    	}
		@Override
		public void onClick(View widget) {
			Intent gIntent=new Intent(Intent.ACTION_VIEW);
			gIntent.setAction(android.content.Intent.ACTION_VIEW);
			File file = new File(path);
			gIntent.setDataAndType(Uri.fromFile(file),"audio/*");
			context.startActivity(gIntent);
		}
    }
    
    private class ShowVideoSpan extends ClickableSpan{
    	private String path;
    	private Context context;
    	
    	public ShowVideoSpan(Context context, String aPath){
    		path=aPath;
    		this.context=context;
    	}
		@Override
		public void onClick(View widget) {
			Intent gIntent=new Intent(Intent.ACTION_VIEW);
			gIntent.setAction(android.content.Intent.ACTION_VIEW);
			File file = new File(path);
			gIntent.setDataAndType(Uri.fromFile(file),"video/*");
			context.startActivity(gIntent);
		}
    }

	@Override
	public void onResumeImage(SpannableString spanText, int start, int end,
			String path) {
		// EXCLUSIVE_EXCLUSIVE keeps text later inserted at start or end outside the clickable
		// range from start up to end.
		spanText.setSpan(new ShowImageSpan(context,path), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public void onResumeVideo(SpannableString spanText, int start, int end,
			String path) {
		spanText.setSpan(new ShowVideoSpan(context,path), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public void onResumeSound(SpannableString spanText, int start, int end,
			String path) {
		spanText.setSpan(new ShowSoundSpan(context,path), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
