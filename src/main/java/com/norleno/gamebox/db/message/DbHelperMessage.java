/*
 * Creates and versions gameboxs.db, which holds one message table whose column names come from
 * MessageConfig. A fresh install runs onCreate and gets every column at once. An existing database
 * goes through dbUpgrade, which moves one version at a time toward VERSION.
 */
package com.norleno.gamebox.db.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelperMessage extends SQLiteOpenHelper {
    private static final String DB_NAME = "gameboxs.db";
    /**
     * Raising this runs onUpgrade on devices with an older database; onCreate does not run again
     * there.
     */
    private static final int VERSION = 4;

    DbHelperMessage(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // id is the autoincrement key the DAO sorts and groups by; every other column, jump_to
        // included, is text.
        db.execSQL("create table if not exists " + MessageConfig.TABLE_NAME + "(" + MessageConfig.MESSAGE_ID + " integer primary key autoincrement,"
                + MessageConfig.MESSAGE_CONTENT + " text," + MessageConfig.MESSAGE_GID + " text," + MessageConfig.MESSAGE_CPSID + " text,"
                + MessageConfig.MESSAGE_UID + " text," + MessageConfig.MESSAGE_ADD_TIME + " text," + MessageConfig.MESSAGE_SEND_TIME + " text,"
                + MessageConfig.MESSAGE_TITLE + " text," + MessageConfig.MESSAGE_STATUS + " text," + MessageConfig.MESSAGE_ADD_USER + " text,"
                + MessageConfig.MESSAGE_TPYE + " text," + MessageConfig.MESSAGE_POST_ID + " text," + MessageConfig.MESSAGE_H5_URL + " text,"
                + MessageConfig.MESSAGE_IS_NEW + " text," + MessageConfig.MESSAGE_CARD + " text," + MessageConfig.MESSAGE_JUMP_TYPE + " text,"
                + MessageConfig.MESSAGE_URL + " text," + MessageConfig.MESSAGE_JUMP_TO + " text," + MessageConfig.MESSAGE_PARAMS + " text," + MessageConfig.MESSAGE_HAVE_READ + " text" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        dbUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Applies the step for oldVersion, then recurses with oldVersion + 1 while that is below
     * newVersion. Example: going from 1 to 4 runs the jump_type alter at step 1, then steps 2 and
     * 3, which change nothing.
     */
    private void dbUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                db.execSQL("alter table message add jump_type text");
                break;
            default:
                break;
        }
        oldVersion++;
        if (oldVersion < newVersion) {
            dbUpgrade(db, oldVersion, newVersion);
        }
    }
}
