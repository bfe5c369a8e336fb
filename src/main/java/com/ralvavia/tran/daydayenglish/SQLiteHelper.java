/*
 * Opens the app's SQLite database "tranDB" at schema version 1. On first creation it makes two
 * tables with identical columns, Record and Study, each holding a type, language, source text,
 * result text and a time.
 */
package com.ralvavia.tran.daydayenglish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {
    public SQLiteHelper(Context context) {
        // The version number 1 is what SQLiteOpenHelper compares with the stored one; onUpgrade
        // runs only when this number is raised.
        super(context, "tranDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Id as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert that omits Id gets the
        // next number. Text columns left out of an insert become empty strings, and TranTime
        // becomes NULL.
        db.execSQL("CREATE TABLE Record(Id INTEGER PRIMARY KEY," +
                "Type TEXT DEFAULT \"\"," +
                "Lng TEXT DEFAULT \"\"," +
                "Source TEXT DEFAULT \"\"," +
                "Result TEXT DEFAULT \"\"," +
                "TranTime DATETIME)");

        db.execSQL("CREATE TABLE Study(Id INTEGER PRIMARY KEY," +
                "Type TEXT DEFAULT \"\"," +
                "Lng TEXT DEFAULT \"\"," +
                "Source TEXT DEFAULT \"\"," +
                "Result TEXT DEFAULT \"\"," +
                "TranTime DATETIME)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
