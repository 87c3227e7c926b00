/*
 * Formats the columns of note list rows for a SimpleCursorAdapter. Titles are cut short, modified
 * timestamps become dates, and the lock and upload icons are shown or hidden. Returning true tells
 * the adapter that this column's view has been handled. Returning false leaves the default binding
 * to handle any other column.
 */
package com.welrinor.tong.notepad;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.welrinor.tong.notepad.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示listview里面内容处理（日期格式转换，私密笔记标记）
 */
public class ListViewBinder implements SimpleCursorAdapter.ViewBinder {
    /*
     * 显示标题只显示10个字符
     */
    private static final int DISPLAY_TEXT_LENGTH = 10;

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

        // 遍历状态下获取项目中相应列的索引
        int TITLE = cursor.getColumnIndex(NotePad.NoteColumns.TITLE);
        // The indices are looked up again on every call. A column missing from the cursor gives
        // -1, which never equals a real columnIndex, so its branch is skipped.
        int MODIFIED_DATE = cursor.getColumnIndex(NotePad.NoteColumns.MODIFIED_DATE);
        int ISCODER = cursor.getColumnIndex(NotePad.NoteColumns.ISCODER);
        int ISSYNCSERVER = cursor.getColumnIndex(NotePad.NoteColumns.ISSYNCSERVER);

        boolean flag = false;
        String strValue;
        if (columnIndex == TITLE) {
            // 文本显示10个字，如果超出10个字截取字符串
            strValue = StringUtils.cutStr(cursor.getString(columnIndex), DISPLAY_TEXT_LENGTH);
            ((TextView) view).setText(strValue);
            flag = true;
        } else if (columnIndex == MODIFIED_DATE) {
            strValue = cursor.getString(columnIndex);
            // The column holds epoch milliseconds as text, so a non-numeric value throws
            // NumberFormatException. For example, "0" formats as 1970-01-01 in UTC, though the
            // default time zone can shift the day.
            Long timestamp = Long.parseLong(strValue);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // 将毫秒转换成日期类型
            String formatedate = dateFormat.format(new Date(timestamp));
            ((TextView) view).setText(formatedate);
            flag = true;
        } else if (columnIndex == ISCODER) {
            // The view bound to a flag column is a container, and the icon is looked up inside it
            // by id.
            setStateVisibility(R.id.state_lock, cursor, columnIndex, view);
            flag = true;
        } else if (columnIndex == ISSYNCSERVER) {
            setStateVisibility(R.id.state_upload, cursor, columnIndex, view);
            flag = true;
        }
        return flag;
    }

    private void setStateVisibility(int noteStateId, Cursor cursor, int columnIndex, View view) {
        // Only the value 1 shows the icon. Zero or any other value uses GONE, so the hidden icon
        // takes up no space.
        boolean isShow = cursor.getInt(columnIndex) == 1 ? true : false;
        int visibility = isShow ? View.VISIBLE : View.GONE;
        View viewItem = view.findViewById(noteStateId);
        if (viewItem != null) {
            viewItem.setVisibility(visibility);
        }
    }
}
