/*
 * Single shared access point to logins saved in userlogin.db, built on the application context so
 * no Activity is held. Each method is synchronized, opens the database, runs one parameterized
 * statement and closes the database before returning.
 */
package com.norleno.gamebox.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Saved logins (username, password) in the userlogin table of DBHelper.
 */
public class UserLoginInfoDao {

    private static UserLoginInfoDao userLoginInfoDao;
    private DBHelper dbHelper;

    private UserLoginInfoDao(Context context) {
        dbHelper = new DBHelper(context.getApplicationContext(), "userlogin.db", null, 1);
    }

    public static synchronized UserLoginInfoDao getInstance(Context context) {
        if (userLoginInfoDao == null) {
            userLoginInfoDao = new UserLoginInfoDao(context);
        }
        return userLoginInfoDao;
    }

    public synchronized void saveUserLoginInfo(String username, String password) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Inserts a new row on every call; this method does not check whether the username is
        // already saved.
        db.execSQL("insert into userlogin(username,password) values(?,?)", new Object[]{username, password});
        db.close();
    }

    public synchronized boolean findUserLoginInfoByName(String username) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select _id from userlogin where username=?", new String[]{username});
        // True when at least one row matches; the _id value itself is never read.
        boolean found = cursor.moveToFirst();
        cursor.close();
        db.close();
        return found;
    }

    public synchronized void deleteUserLoginByName(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row with that username.
        db.execSQL("delete from userlogin where username=?", new Object[]{username});
        db.close();
    }
}
