package com.lb.library;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CursorUtils {

    private CursorUtils() {
    }

    /**
     * Closes the cursor, then the database; either may be null.
     */
    public static void close(Cursor cursor, SQLiteDatabase db) {
        // The cursor closes first, while the database it reads from is still open.
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }
}
