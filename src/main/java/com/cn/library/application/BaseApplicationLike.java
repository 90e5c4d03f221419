package com.cn.library.application;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the base library (SPUtil and others read it).
 */
public class BaseApplicationLike {

    public static Context context;

    public BaseApplicationLike(Application application) {
        context = application;
    }
}
