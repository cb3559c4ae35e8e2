/*
 * Opens the packaged database for one language, whose file is the language code plus .db, such as
 * es.db, and remembers that code.
 */
package net.brividex.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class WordsDatabase extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    private String language;

    public WordsDatabase(Context context, String language) {
        super(context, language + ".db", null, DATABASE_VERSION);
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
