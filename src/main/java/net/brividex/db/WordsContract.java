package net.brividex.db;

import android.provider.BaseColumns;

/**
 * Names the two tables and their columns used by the word queries: the words to serve and the
 * record of words already served.
 */
public final class WordsContract {

    /* Inner class that defines the table */
    public static abstract class Word implements BaseColumns {
        public static final String TABLE_NAME = "words";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WORD = "word";
        public static final String COLUMN_NAME_POSSIBLE = "possible";
    }

    /**
     * Holds one row per word served since its difficulty's pool was last freed.
     */
    public static abstract class Used implements BaseColumns {
        public static final String TABLE_NAME = "used";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_WORD = "word";
    }
}
