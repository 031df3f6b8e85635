/*
 * The app's local SQLite database. No screen of this program keeps a table in it yet.
 */
package com.dalbenia.kkel.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyClassBoardDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MyClassBoard.db";
    private static final int DATABASE_VERSION = 1;

    public MyClassBoardDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
