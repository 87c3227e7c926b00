/*
 * Holds the contract constants shared by NotePadProvider and its clients: the authority, the notes
 * content URI, the column names of the notes table, the default sort order and the MIME types. The
 * private constructors prevent anyone from creating instances.
 */
package com.welrinor.tong.notepad;

import android.net.Uri;
import android.provider.BaseColumns;

public final class NotePad {

    private NotePad() {
    }

    /**
     * Every URI built from this authority is matched by NotePadProvider's UriMatcher, so the
     * authority has to equal the provider's registered authority.
     */
    public static final String AUTHORITY = "com.welrinor.tong.notepad.provider.NotePad";

    public static final String SEARCH = "search";

    /**
     * BaseColumns supplies _ID ("_id"), which the provider uses as the row key in notes/# URIs.
     */
    public static final class NoteColumns implements BaseColumns {
        private NoteColumns() {
        }

        // 内容提供在NotePadProvider
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notes");

        // 定义日志所属的类别
        public static final String CATEGORY = "category";

        // 定义日志标题
        public static final String TITLE = "title";

        // 定义日志内容
        public static final String NOTE = "note";

        // 定义日志格式
        public static final String NOTE_FORMAT = "noteFormat";

        // 定义创建该日志的日期
        public static final String CREATED_DATE = "created";

        // 定义最近一次修改该日志的日期
        public static final String MODIFIED_DATE = "modified";

        // 定义Server端的Id
        public static final String SERVERID = "serverId";

        // 定义是否同步到服务器
        public static final String ISSYNCSERVER = "isSyncServer";

        // 加密保存的日志设定为1，否则为0
        public static final String ISCODER = "isCoder";

        // 如果日志是加密的，密码为加密后的密码
        public static final String PASSWORD = "password";

        // 加密的Salt
        public static final String SALT = "salt";

        // 日志显示摘要
        public static final String SUMMARY = "summary";

        // 定义日志是否已经被删除
        public static final String ISDELETED = "isDeleted";

        // 定义日志是否从文件导入
        public static final String IMPORTING_FROM_FILE = "importingFromFile";

        // 导入的文件名
        public static final String IMPORTING_FILE_NAME = "importingFileName";

        // 默认排序规则，按照修改日期逆序排列记录。列名为modified。
        public static final String DEFAULT_SORT_ORDER = "modified DESC";

        // 定义MimeType日志是单个的还是多个的，二维表类型还是列表类型
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xyc.note";

        /**
         * getType returns this for single-note URIs (notes/# and notes/serverId/#), and returns
         * CONTENT_TYPE for the list URIs.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.xyc.note";

    }

}
