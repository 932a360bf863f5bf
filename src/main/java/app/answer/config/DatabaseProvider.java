package app.answer.config;

import android.database.sqlite.SQLiteDatabase;

/**
 * Gives DbTable its database. SQLiteOpenHelper already has both methods, so a helper such as
 * QuizDatabase provides them by declaring this interface.
 */
public interface DatabaseProvider {
    /**
     * SQLiteOpenHelper keeps the opened database, so repeated calls reuse it.
     */
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
