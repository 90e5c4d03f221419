/*
 * Entry point for message storage: a lazily created shared instance that wraps one
 * DaoManagerMessage built from BTApplication's context. Most calls queue their DAO work on
 * SpreadThreadPoolExecutor.diskIO and return the caller's MutableLiveData at once. That LiveData
 * later receives the result through postValue, wrapped in a Glide SimpleResource. Methods that
 * return a plain list or count instead query on the calling thread and return the value directly.
 */
package com.norleno.gamebox.db.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.jiguang.share.android.utils.Logger;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.BaseResult;
import com.norleno.gamebox.domain.message.MessageListResult;
import com.norleno.gamebox.extend.SpreadThreadPoolExecutor;

import java.util.List;

public class DbService {

    /**
     * Codes placed in BaseResult; this class only ever sets DB_CODE_SUCCESS.
     */
    public static final String DB_CODE_FAIL = "db_fail";
    public static final String DB_CODE_SUCCESS = "db_success";

    public static DbService dbService;
    private DaoManagerMessage daoManagerMessage;


    public static DbService getInstance2() {
        if (dbService == null) {
            dbService = new DbService();
        }
        return dbService;
    }

    /**
     * Every new DbService, including one built directly through this public constructor, gets its
     * own DaoManagerMessage and open helper.
     */
    public DbService() {
        daoManagerMessage = new DaoManagerMessage(BTApplication.getContext());
    }

    /**
     * The success code is posted only after every insert has finished. If an insert throws,
     * nothing is posted.
     */
    public LiveData<Resource<BaseResult>> saveMessageList(List<MessageListResult> messageListResults, MutableLiveData<Resource<BaseResult>> liveData) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            daoManagerMessage.saveMessageList(messageListResults);
            BaseResult baseResult = new BaseResult();
            baseResult.setCode(DB_CODE_SUCCESS);
            liveData.postValue(new SimpleResource<>(baseResult));
        });
        return liveData;
    }

    /**
     * The insert runs synchronously on the calling thread.
     */
    public void saveMessage(MessageListResult messageListResult) {
        Logger.e("jiguang", "saveMessage");
        daoManagerMessage.saveMessage(messageListResult);
    }

    public LiveData<Resource<BaseResult>> clearMessage(MutableLiveData<Resource<BaseResult>> liveData) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            daoManagerMessage.clearMessage();
            BaseResult baseResult = new BaseResult();
            baseResult.setCode(DB_CODE_SUCCESS);
            liveData.postValue(new SimpleResource<>(baseResult));
        });
        return liveData;
    }

    public LiveData<Resource<List<MessageListResult>>> getMessageAll(MutableLiveData<Resource<List<MessageListResult>>> liveData) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            liveData.postValue(new SimpleResource<>(daoManagerMessage.getMessageAll()));
        });
        return liveData;
    }

    public List<MessageListResult> getTypeMessageList(String type) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
        });
        return daoManagerMessage.getTypeMessageList(type);
    }

    public LiveData<Resource<MessageListResult>> getTypeLatestMessage(String type, MutableLiveData<Resource<MessageListResult>> liveData) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            MessageListResult message = daoManagerMessage.getTypeLatestMessage(type);
            // When no message is found, a bare null is posted instead of a wrapped value, so
            // observers must handle null.
            liveData.postValue(message == null ? null : new SimpleResource<>(message));
        });
        return liveData;
    }

    public List<MessageListResult> getMessageType() {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            daoManagerMessage.getMessageType();
        });
        return daoManagerMessage.getMessageType();
    }

    public LiveData<Resource<List<String>>> getMessageImportant(String id, MutableLiveData<Resource<List<String>>> liveData) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            liveData.postValue(new SimpleResource<>(daoManagerMessage.getMessageImportant(id)));
        });
        return liveData;
    }

    /**
     * The update runs in the background, and no result is reported back to the caller.
     */
    public void updateMessageTypeRead(String type) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            daoManagerMessage.updateMessageTypeRead(type);
            BaseResult baseResult = new BaseResult();
            baseResult.setCode(DB_CODE_SUCCESS);
        });
    }

    public long getUnreadMessageCount() {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            daoManagerMessage.getUnreadMessageCount();
        });
        return daoManagerMessage.getUnreadMessageCount();
    }


    /**
     * Posts the count, boxed as a Long, once the query has run on the disk thread.
     */
    public LiveData<Resource<Long>> getTypeMessageCount(String id,MutableLiveData<Resource<Long>> liveData) {
        SpreadThreadPoolExecutor.diskIO.execute(() -> {
            liveData.postValue(new SimpleResource<>(daoManagerMessage.getTypeMessageCount(id)));
        });
        return liveData;
    }

}
