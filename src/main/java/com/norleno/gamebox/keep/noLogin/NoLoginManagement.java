/*
 * Static entry points over DBOperatorService, each building a fresh service and helper for a
 * single operation on the stored user record.
 */
package com.norleno.gamebox.keep.noLogin;

import android.content.Context;

public class NoLoginManagement {
    /**
     * Clears the table before inserting, so after success exactly one row, with id "0", remains;
     * if the insert throws, the table is left empty.
     */
    public static void saveClearCode(Context context,String name, String code,String nickname,String avatar) {
        DBOperatorService dbOperatorService = new DBOperatorService(context);
        dbOperatorService.clearUserProvider();
        dbOperatorService.saveUserProvider(name,code,nickname,avatar);
    }

    /**
     * Inserts without clearing, so any earlier row stays and another row with id "0" is added.
     */
    public static void saveCode(Context context,String name, String code,String nickname,String avatar) {
        DBOperatorService dbOperatorService = new DBOperatorService(context);
        dbOperatorService.saveUserProvider(name,code,nickname,avatar);
    }
    public static void clearCode(Context context) {
        DBOperatorService dbOperatorService = new DBOperatorService(context);
        dbOperatorService.clearUserProvider();
    }
    public static void updateUserProviderNickname(Context context,String nickname) {
        DBOperatorService dbOperatorService = new DBOperatorService(context);
        dbOperatorService.updateUserProviderNickname(nickname);
    }
    public static void updateUserProviderAvatar(Context context,String avatar) {
        DBOperatorService dbOperatorService = new DBOperatorService(context);
        dbOperatorService.updateUserProviderAvatar(avatar);
    }
}
