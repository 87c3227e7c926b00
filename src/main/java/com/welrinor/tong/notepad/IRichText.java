/*
 * Lists what a rich-text note view must provide: rebuilding its content from stored text,
 * inserting image, sound and video spans by file name, and basic line metrics.
 */
package com.welrinor.tong.notepad;

import android.graphics.Rect;
import android.text.SpannableString;

public interface IRichText {

    void resumeRichText(String title, String text);

    void onResumeImage(SpannableString spanString, int location, int index, String fileName);

    void onResumeSound(SpannableString spanString, int location, int index, String fileName);

    void onResumeVideo(SpannableString spanString, int location, int index, String fileName);

    void setText(CharSequence text);

    int getLineCount();

    int getLineBounds(int line, Rect bounds);
}
