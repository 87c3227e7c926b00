package com.welrinor.tong.notepad;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the template content provider: authority, URIs and column names.
 */
public class Template {

    /**
     * Must equal the authority the provider declares, or resolver calls find no provider.
     */
    public static final String AUTHORITY = "com.welrinor.tong.notepad.provider.Template";

    /**
     * Template table
     */
    public static final class TemplateColumns implements BaseColumns {
        // This class cannot be instantiated
        private TemplateColumns() {
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/templates");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of notes.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.note";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * note.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.google.note";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "lastUsed DESC";

        /**
         * The title of the template
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String TITLE = "title";

        /**
         * The template
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String TEMPLATE = "template";

        /**
         * The format of the template
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String TEMPLATE_FORMAT = "templateFormat";

        /**
         * The timestamp for when the note template was created
         * <P>
         * Type: INTEGER (long from System.curentTimeMillis())
         * </P>
         */
        public static final String CREATED_DATE = "created";
        
        /**
         * The timestamp for when the last time note template was used
         * <P>
         * Type: INTEGER (long from System.curentTimeMillis())
         * </P>
         */
        public static final String LASTUSED_DATE = "lastUsed";

    }

}
