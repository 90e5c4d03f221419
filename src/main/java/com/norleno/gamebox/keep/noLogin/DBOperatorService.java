/*
 * Writes the locally kept user record into the user table of DbOpenHelper's database, opening a
 * writable connection per call and closing it after one statement. Rows are always written and
 * matched with id "0", so an update changes every row carrying that id.
 */
package com.norleno.gamebox.keep.noLogin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBOperatorService {
    private DbOpenHelper dbOpenHelper;
    private Context context;
    /**
     * Fixed key for every insert and update here; since the table has no primary key, calling
     * saveUserProvider twice leaves two rows with id "0".
     */
    String id="0";
    public DBOperatorService(Context context) {
        this.dbOpenHelper = new DbOpenHelper(context);
        this.context = context;
    }
    public synchronized void saveUserProvider(String name, String code,String nickname,String avatar)  {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        database.execSQL("insert into user(id,name,code,nickname,avatar,json) values(?,?,?,?,?,?)",
                new Object[]{id,name,code,nickname,avatar,""});
        database.close();
    }
    /**
     * Deletes every row, whatever its id.
     */
    public synchronized void clearUserProvider()  {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        database.execSQL("delete from user");
        database.close();
    }
    public synchronized void updateUserProviderNickname(String nickname)  {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        database.execSQL("update user set nickname=? where id=?",
                new Object[]{nickname,id});
        database.close();
    }public synchronized void updateUserProviderAvatar(String avatar)  {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        database.execSQL("update user set avatar=? where id=?",
                new Object[]{avatar,id});
        database.close();
    }
}
