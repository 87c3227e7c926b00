/*
 * Feeds a fixed list of export formats to a chooser, with each row being a TextView built in code.
 * The number of rows comes from imgIds, and each label is taken from R.array.exportFileType at the
 * same position. That array therefore needs at least as many entries as imgIds.
 */
package com.welrinor.tong.notepad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ExportListDialogAdaptor extends BaseAdapter {

    private Context context;
    private int[] imgIds = new int[]{R.drawable.filetype_txt, R.drawable.filetype_csv, R.drawable.filetype_doc};

    public ExportListDialogAdaptor(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imgIds.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object exists, so callers should work from the position or the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the drawable resource id of the row icon, not the position.
        return imgIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is never reused.
        TextView v = new TextView(context);
        String tv = context.getResources().getStringArray(R.array.exportFileType)[position];
        v.setText(tv);
        v.setTextSize(24);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        v.setGravity(Gravity.CENTER_VERTICAL);
        v.setMinHeight(65);
        v.setTextColor(Color.BLACK);
        v.setCompoundDrawablesWithIntrinsicBounds(imgIds[position], 0, 0, 0);
        v.setPadding(15, 0, 15, 0);
        v.setCompoundDrawablePadding(15);
        return v;
    }
}
