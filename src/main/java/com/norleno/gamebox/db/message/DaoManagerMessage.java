/*
 * Reads and writes the message table of gameboxs.db through DbHelperMessage, turning
 * MessageListResult objects into rows and back. Every method is synchronized on the instance, so
 * calls on one DAO run one at a time. Each call opens its own database handle for a single
 * operation, and most calls close it before returning. Several per-user queries read the current
 * user id from SPUtil under key "id" and match rows whose uid is that id or 0. Rows become objects
 * in getMessage, which reads every column by name, so any cursor given to it must carry the full
 * column set.
 */
package com.norleno.gamebox.db.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.jiguang.share.android.utils.Logger;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.domain.message.MessageListResult;

import java.util.ArrayList;
import java.util.List;

public class DaoManagerMessage {

    /**
     * Hands out a readable or writable handle to gameboxs.db on each method call.
     */
    private DbHelperMessage dbHelperMessage;
    private static DaoManagerMessage daoManagerMessage;


    /**
     * Package-private, so only classes in this package, such as DbService, can create a DAO.
     */
    DaoManagerMessage(Context context) {
        this.dbHelperMessage = new DbHelperMessage(context);
    }

    /**
     * Inserts each item as its own row, in list order. A null or empty list returns without
     * opening the database. Nineteen columns are bound and params is not among them, so rows saved
     * here leave params null. No transaction wraps the loop, so if a non-null id already exists,
     * execSQL throws and the rows inserted before it stay.
     */
    synchronized void saveMessageList(List<MessageListResult> messageListResults) {
        if (messageListResults != null && messageListResults.size() > 0) {
            SQLiteDatabase db = dbHelperMessage.getWritableDatabase();
            for (int i = 0; i < messageListResults.size(); i++) {
                MessageListResult messageListResult = messageListResults.get(i);
                // The column list and the values array must stay in the same order, because the ?
                // placeholders bind by position.
                db.execSQL("insert into " + MessageConfig.TABLE_NAME + "(" + MessageConfig.MESSAGE_ID + ","
                                + MessageConfig.MESSAGE_CONTENT + "," + MessageConfig.MESSAGE_GID + "," + MessageConfig.MESSAGE_CPSID + ","
                                + MessageConfig.MESSAGE_UID + "," + MessageConfig.MESSAGE_ADD_TIME + "," + MessageConfig.MESSAGE_SEND_TIME + ","
                                + MessageConfig.MESSAGE_TITLE + "," + MessageConfig.MESSAGE_STATUS + "," + MessageConfig.MESSAGE_ADD_USER + ","
                                + MessageConfig.MESSAGE_TPYE + "," + MessageConfig.MESSAGE_POST_ID + "," + MessageConfig.MESSAGE_H5_URL + ","
                                + MessageConfig.MESSAGE_IS_NEW + "," + MessageConfig.MESSAGE_CARD + "," + MessageConfig.MESSAGE_JUMP_TYPE + ","
                                + MessageConfig.MESSAGE_URL + "," + MessageConfig.MESSAGE_JUMP_TO + "," + MessageConfig.MESSAGE_HAVE_READ + ")"
                                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{
                                messageListResult.getId(), messageListResult.getContent(), messageListResult.getGid(), messageListResult.getCpsid(),
                                messageListResult.getUid(), messageListResult.getAddtime(), messageListResult.getSendtime(), messageListResult.getTitle(),
                                messageListResult.getStatus(), messageListResult.getAdduser(), messageListResult.getType(), messageListResult.getPost_id(),
                                messageListResult.getH5_url(), messageListResult.getIs_new(), messageListResult.getCard(), messageListResult.getJump_type(),
                                messageListResult.getUrl(), messageListResult.getJump_to(), messageListResult.getHaveRead()});
            }
            // The handle is closed only on this path, since an empty list never opened it.
            db.close();
        }
    }



    /**
     * Inserts one message with the same columns as saveMessageList plus params, twenty in all. A
     * null argument throws once the handle is already open. DbService.saveMessage calls this
     * directly, so it runs on that caller's thread.
     */
    synchronized void saveMessage(MessageListResult messageListResult) {

        SQLiteDatabase db = dbHelperMessage.getWritableDatabase();
        Logger.e("jiguang",""+db.isOpen());
        // There is no space before "values", but the SQL stays valid because the closing
        // parenthesis of the column list separates the tokens.
        db.execSQL("insert into " + MessageConfig.TABLE_NAME + "(" + MessageConfig.MESSAGE_ID + ","
                        + MessageConfig.MESSAGE_CONTENT + "," + MessageConfig.MESSAGE_GID + "," + MessageConfig.MESSAGE_CPSID + ","
                        + MessageConfig.MESSAGE_UID + "," + MessageConfig.MESSAGE_ADD_TIME + "," + MessageConfig.MESSAGE_SEND_TIME + ","
                        + MessageConfig.MESSAGE_TITLE + "," + MessageConfig.MESSAGE_STATUS + "," + MessageConfig.MESSAGE_ADD_USER + ","
                        + MessageConfig.MESSAGE_TPYE + "," + MessageConfig.MESSAGE_POST_ID + "," + MessageConfig.MESSAGE_H5_URL + ","
                        + MessageConfig.MESSAGE_PARAMS + "," + MessageConfig.MESSAGE_IS_NEW + "," + MessageConfig.MESSAGE_CARD + "," + MessageConfig.MESSAGE_JUMP_TYPE + ","
                        + MessageConfig.MESSAGE_URL + "," + MessageConfig.MESSAGE_JUMP_TO + "," + MessageConfig.MESSAGE_HAVE_READ + ")"
                        + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{
                        messageListResult.getId(), messageListResult.getContent(), messageListResult.getGid(), messageListResult.getCpsid(),
                        messageListResult.getUid(), messageListResult.getAddtime(), messageListResult.getSendtime(), messageListResult.getTitle(),
                        messageListResult.getStatus(), messageListResult.getAdduser(), messageListResult.getType(), messageListResult.getPost_id(),
                        messageListResult.getH5_url(), messageListResult.getParams(), messageListResult.getIs_new(), messageListResult.getCard(), messageListResult.getJump_type(),
                        messageListResult.getUrl(), messageListResult.getJump_to(), messageListResult.getHaveRead()});

        Logger.e("jiguang","saveMessage"+db.getPageSize());
        db.close();
    }

    /**
     * Deletes the rows of every user; the table itself is kept.
     */
    synchronized void clearMessage() {
        SQLiteDatabase db = dbHelperMessage.getWritableDatabase();
        db.execSQL("delete from " + MessageConfig.TABLE_NAME);
        db.close();
    }

    /**
     * Returns every stored message, whatever its user. An empty table gives an empty list, never
     * null.
     */
    synchronized List<MessageListResult> getMessageAll() {
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + MessageConfig.TABLE_NAME + "   order by times desc", null);
        List<MessageListResult> messageList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                getMessage(cursor);
                messageList.add(getMessage(cursor));
            }
        }
        // The cursor is closed before the database handle, so it does not outlive its connection.
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return messageList;
    }

    /**
     * Lists messages of one type sent to the current user or to everyone (uid 0), highest id
     * first. Example: with stored id 42 and type "2", rows (type 2, uid 0) and (type 2, uid 42)
     * match, while (type 2, uid 7) and (type 3, uid 0) do not.
     */
    synchronized List<MessageListResult> getTypeMessageList(String type) {
        // When no id is stored, "" is bound, and rows with uid 0 still match.
        String userId = SPUtil.get("id","");
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + MessageConfig.TABLE_NAME + " where " + MessageConfig.MESSAGE_TPYE + " = ?  and " + MessageConfig.MESSAGE_UID + " in (0,?) order by " + MessageConfig.MESSAGE_ID + " desc", new String[]{type, userId});
        List<MessageListResult> messageList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                getMessage(cursor);
                messageList.add(getMessage(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return messageList;
    }

    /**
     * Filters by type and by a uid equal to the stored user id or "0". Here the "0" is bound as a
     * third parameter instead of being written into the SQL.
     */
    synchronized MessageListResult getTypeLatestMessage(String type) {
        String userId = SPUtil.get("id","");
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();
        Cursor cursor = db.rawQuery("select max(times) from " + MessageConfig.TABLE_NAME + " where " + MessageConfig.MESSAGE_TPYE + " = ?  and ( " + MessageConfig.MESSAGE_UID + " = ? or " + MessageConfig.MESSAGE_UID + " =  ? " + " )  ", new String[]{type, userId, "0"});
        MessageListResult message = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToLast()) {
                message = getMessage(cursor);
            }
        }
        db.close();
        return message;
    }

    /**
     * Gives one row per message type. The subquery takes the highest id in each type among the
     * current user's rows and the uid-0 rows, and the outer query fetches those rows newest first.
     * Example: ids 5 and 9 of type 1 and id 7 of type 2 yield rows 9, then 7.
     */
    synchronized List<MessageListResult> getMessageType() {
        String userId = SPUtil.get("id","");
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + MessageConfig.TABLE_NAME + " where " + MessageConfig.MESSAGE_ID + " in " + "(select max(" + MessageConfig.MESSAGE_ID + ") from " + MessageConfig.TABLE_NAME + " where " + MessageConfig.MESSAGE_UID + " in (0,?) group by " + MessageConfig.MESSAGE_TPYE + ")" + " order by " + MessageConfig.MESSAGE_ID + " desc", new String[]{userId});
        List<MessageListResult> messageList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                getMessage(cursor);
                messageList.add(getMessage(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return messageList;
    }

    /**
     * Returns only the type value of each matching row, not whole messages, filtered by id, an
     * unread have_read value and the current user.
     */
    synchronized List<String> getMessageImportant(String id) {
        String userId = SPUtil.get("id","");
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + MessageConfig.TABLE_NAME + " where " + MessageConfig.MESSAGE_ID + " = ? and " + MessageConfig.MESSAGE_HAVE_READ + " = ? and ishzhongyao = ? " + " and  user_id = ?", new String[]{id, DbConfig.MESSAGE_UNREAD_READ, DbConfig.MESSAGE_IMPORTANT, userId});
        List<String> messageList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                messageList.add(cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_TPYE)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return messageList;
    }

    /**
     * Sets have_read from "1" to "0" on every row of the given type, for all users. Rows already
     * at "0" are left alone.
     */
    synchronized void updateMessageTypeRead(String type) {
        SQLiteDatabase db = dbHelperMessage.getWritableDatabase();
        db.execSQL("update  " + MessageConfig.TABLE_NAME + " set " + MessageConfig.MESSAGE_HAVE_READ + " = ? where " + MessageConfig.MESSAGE_TPYE + " = ? and " + MessageConfig.MESSAGE_HAVE_READ + "= ? ", new Object[]{DbConfig.MESSAGE_UNIMPORTANT, type, DbConfig.MESSAGE_IMPORTANT});
        db.close();
    }

    /**
     * Counts rows with have_read "1" (the value of DbConfig.MESSAGE_UNREAD_READ) sent to the
     * current user or to uid 0. count(*) always returns exactly one row, so moveToFirst succeeds,
     * and no matches gives 0.
     */
    synchronized long getUnreadMessageCount() {
        String userId = SPUtil.get("id", "");
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();

        //这里执行的sql语句是select count(*) from Table_name where ...
        Cursor cursor = db.rawQuery("select count(*) from " + MessageConfig.TABLE_NAME + " where " + MessageConfig.MESSAGE_HAVE_READ + " = ? and " + MessageConfig.MESSAGE_UID + " in (0,?)", new String[]{"1", userId});
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }
    synchronized long getTypeMessageCount(String id) {
        String userId = SPUtil.get("id", "");
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();
        //这里执行的sql语句是select count(*) from Table_name where ...
        Cursor cursor = db.rawQuery("select count(*) from " + MessageConfig.TABLE_NAME + " where " + MessageConfig.MESSAGE_ID + " = ? and " + MessageConfig.MESSAGE_HAVE_READ + " = ? and user_id= ? ", new String[]{id,DbConfig.MESSAGE_UNREAD_READ,userId});
        // An aggregate count yields one row, so no check is needed before reading column 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    public synchronized void getTableName() {
        SQLiteDatabase db = dbHelperMessage.getReadableDatabase();
        Cursor cursor = db.rawQuery("pragma table_info(" + MessageConfig.TABLE_NAME + ")" + "", null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Log.i("table", "name：" + cursor.getString(1));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
    }

    /**
     * Builds a MessageListResult from the cursor's current row, looking up each column by name.
     */
    private MessageListResult getMessage(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_ID));
        String content = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_CONTENT));
        String gid = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_GID));
        String cpsId = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_CPSID));
        String uid = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_UID));
        String addTime = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_ADD_TIME));
        String sendTime = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_SEND_TIME));
        String title = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_TITLE));
        String status = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_STATUS));
        String addUser = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_ADD_USER));
        String type = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_TPYE));
        String postId = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_POST_ID));
        String h5Url = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_H5_URL));
        String isNew = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_IS_NEW));
        String card = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_CARD));
        String jumpType = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_JUMP_TYPE));
        String params = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_PARAMS));
        String url = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_URL));
        // jump_to is stored as text but read with getInt, so a null or non-numeric value comes
        // back as 0.
        int jumpTo = cursor.getInt(cursor.getColumnIndex(MessageConfig.MESSAGE_JUMP_TO));
        String haveRead = cursor.getString(cursor.getColumnIndex(MessageConfig.MESSAGE_HAVE_READ));

        // params is passed last here, unlike its place in the insert column lists.
        return new MessageListResult(id, content, gid, cpsId, uid, addTime, sendTime, title, status, addUser, type, postId, h5Url,
                isNew, card, jumpType, url, jumpTo, haveRead,params);
    }
}
