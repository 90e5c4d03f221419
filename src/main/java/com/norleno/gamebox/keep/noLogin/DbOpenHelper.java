/*
 * Creates and opens the user_provider.db SQLite database, which holds one user table of text
 * columns.
 */
package com.norleno.gamebox.keep.noLogin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    //数据库名
    private static final String DB_NAME = "user_provider.db";
    //数据库版本号
    private static final int DB_VERSION = 2;
    public static final String USER_TABLE_NAME = "user";//user表

    /**
     * All columns are TEXT with no primary key or constraints, so duplicate ids are accepted.
     */
    private String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS " + USER_TABLE_NAME + "(id TEXT"
              + ",name TEXT"
               + ",code TEXT"
              + ",nickname TEXT"
              + ",avatar TEXT"
               + ",json TEXT"+
               ")";

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist, on the first getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER_TABLE);

    }

    /**
     * Does nothing, so a database created under an earlier DB_VERSION keeps its existing table as
     * it is after the version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
    }
}
