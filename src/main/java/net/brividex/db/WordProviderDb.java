/*
 * Serves puzzle words from a per-language SQLite asset database. It picks a random unused word of
 * the preferred difficulty and records it in the used table, so the word is not served again until
 * that pool runs out. The helper and Preferences are created lazily on first use, and setLanguage
 * swaps the helper when the language changes. getWord hands the result to its callback on the
 * libGDX render thread.
 */
package net.brividex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;

import net.brividex.game.Difficulty;
import net.brividex.game.Preferences;
import net.brividex.game.Word;
import net.brividex.game.WordProvider;
import net.brividex.game.WordProviderCallback;

public class WordProviderDb implements WordProvider {

    /**
     * Stays null until getDbHelper runs for the first time; getWordFromDb relies on that call
     * coming first.
     */
    private Preferences preferences;
    private WordsDatabase dbHelper;
    private Context context;

    public WordProviderDb(Context context) {
        this.context = context;
    }

    @Override
    public void getWord(final WordProviderCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query and the callback both run inside this posted runnable, so they happen
                // on the render thread rather than on the new thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Word resultWord = getWordFromDb();
                        callback.onWord(resultWord);
                    }
                });
            }
        }).start();
    }

    @Override
    public void setLanguage(String language) {
        // Calling getDbHelper first ensures dbHelper exists before it is closed; asking for the
        // language already open keeps the current helper.
        if (!getDbHelper().getLanguage().equals(language)) {
            dbHelper.close();
            dbHelper = new WordsDatabase(context, language);
        }
    }

    private WordsDatabase getDbHelper() {
        if (dbHelper == null) {//first time
            preferences = new Preferences();
            dbHelper = new WordsDatabase(context, preferences.getLanguage());
        }
        return dbHelper;
    }

    private Word getWordFromDb() {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();

        String[] projection = {
                WordsContract.Word.COLUMN_NAME_ID,
                WordsContract.Word.COLUMN_NAME_WORD,
                WordsContract.Word.COLUMN_NAME_POSSIBLE
        };

        // EASY takes words worth 120 points or more and HARD takes those below 120; the same text
        // is reused later to limit which used words are freed.
        String pointsSelection = "points >= 120 ";
        if (preferences.getDifficulty() == Difficulty.HARD) {
            pointsSelection = "points < 120 ";
        }

        // Leaves out words already in the used table, so a word is served once per language
        // database until its difficulty runs out.
        String selection = pointsSelection + " and " +
                WordsContract.Word.COLUMN_NAME_WORD +
                " not in (select " + WordsContract.Used.COLUMN_NAME_WORD + " from " + WordsContract.Used.TABLE_NAME + ")";
        String sortOrder = "RANDOM()";

        // Once every word of the difficulty has been used, its words are freed and the pick runs
        // again.
        Cursor cursor = db.query(
                WordsContract.Word.TABLE_NAME,
                projection,
                selection,
                null,
                null,
                null,
                sortOrder,
                "1"
        );

        if (!cursor.moveToFirst()) {
            // The cursor is closed before the retry so it does not stay open across the recursive
            // call.
            cursor.close();
            db.delete(WordsContract.Used.TABLE_NAME, WordsContract.Used.COLUMN_NAME_WORD + " in (select " +
                    WordsContract.Word.COLUMN_NAME_WORD + " from " + WordsContract.Word.TABLE_NAME + " where " + pointsSelection + ")", null);
            return getWordFromDb();
        }

        String word = cursor.getString(cursor.getColumnIndexOrThrow(WordsContract.Word.COLUMN_NAME_WORD));
        // The possible column holds one space-separated list of answers, which is split into
        // Word's combinations.
        String possible = cursor.getString(cursor.getColumnIndexOrThrow(WordsContract.Word.COLUMN_NAME_POSSIBLE));
        cursor.close();

        insertUsedWord(db, word);

        return new Word(word, possible.split(" "));
    }

    private void insertUsedWord(SQLiteDatabase db, String word) {
        ContentValues values = new ContentValues();

        values.put(WordsContract.Used.COLUMN_NAME_WORD, word);

        db.insert(
                WordsContract.Used.TABLE_NAME,
                null,
                values);
    }

}
