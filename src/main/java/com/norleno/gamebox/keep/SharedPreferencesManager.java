/*
 * Persists small pieces of app state in Android SharedPreferences through static save/get pairs,
 * each taking a Context to open a store by name. Most values live alone in their own preferences
 * file under one key, while the auth code and the isShowZTB flag share one file. Flag-style
 * entries store a fixed marker string, so their getters return null until the matching save has
 * run and the marker after it; nothing here removes an entry. Every save uses apply(), which
 * updates the in-memory copy at once and writes to disk in the background, so a get right after a
 * save already sees the new value.
 */
package com.norleno.gamebox.keep;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesManager {
    /**
     * Serves as preferences file name, key and stored value at once, so any change to it moves
     * where savePrivacyPolicy writes and getPrivacyPolicy reads.
     */
    public static String PRIVACY_POLICY ="privacy_policy";

    /**
     * Replaces the whole stored set rather than merging, so callers must pass the full history,
     * such as the copy from getSearchHistory after editing it; duplicates collapse because it is a
     * Set, and insertion order is not kept.
     */
    public static void saveSearchHistory(Set<String> set, Context context) {
        SharedPreferences sh = context.getSharedPreferences("lecheng_search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putStringSet("search_history", set);
        editor.apply();
    }

    public static Set<String> getSearchHistory(Context context) {
        SharedPreferences sh = context.getSharedPreferences("lecheng_search_history", Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be modified by its caller, so it is copied
        // into a new HashSet that can be edited and passed back to saveSearchHistory; with no
        // saved history the result is an empty set.
        return new HashSet<>(sh.getStringSet("search_history", new HashSet<String>()));
    }

    /**
     * Records agreement as the marker value "agree"; since the method takes no flag, agreement can
     * be set but not withdrawn through this class.
     */
    public static void saveLoginProtocol(Context context) {
        SharedPreferences sh = context.getSharedPreferences("login_user_protocol", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("agree", "agree");
        editor.apply();
    }

    public static String getLoginProtocol(Context context) {
        SharedPreferences sh = context.getSharedPreferences("login_user_protocol", Context.MODE_PRIVATE);
        // Null means saveLoginProtocol has never run; otherwise the result is the marker "agree".
        return sh.getString("agree", null);
    }

    public static void saveUsername(String username, Context context) {
        SharedPreferences sh = context.getSharedPreferences("login_username", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public static String getUsername(Context context) {
        SharedPreferences sh = context.getSharedPreferences("login_username", Context.MODE_PRIVATE);
        // Defaults to the empty string, not null, when no username was saved, so callers test for
        // emptiness rather than null.
        return sh.getString("username", "");
    }

    public static void savePrivacyPolicy(Context context) {
        SharedPreferences sh = context.getSharedPreferences(PRIVACY_POLICY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString(PRIVACY_POLICY, PRIVACY_POLICY);
        editor.apply();
    }

    public static String getPrivacyPolicy(Context context) {
        SharedPreferences sh = context.getSharedPreferences(PRIVACY_POLICY, Context.MODE_PRIVATE);
        // Returns null before savePrivacyPolicy has run, otherwise the constant's own text.
        return sh.getString(PRIVACY_POLICY, null);
    }

    /**
     * Stores the marker "app" in file main_guide_app; getGuide returns null until this has been
     * called once.
     */
    public static void saveGuide(Context context) {
        SharedPreferences sh = context.getSharedPreferences("main_guide_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("app", "app");
        editor.apply();
    }

    public static String getGuide(Context context) {
        SharedPreferences sh = context.getSharedPreferences("main_guide_app", Context.MODE_PRIVATE);
        return sh.getString("app", null);
    }

    /**
     * Kept in main_app_channel under app_channel; getAppChannel, further down, returns "" until
     * this is called.
     */
    public static void saveAppChannel(Context context,String channel) {
        SharedPreferences sh = context.getSharedPreferences("main_app_channel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("app_channel", channel);
        editor.apply();
    }
    /**
     * Each device identifier here (oaid, aaid, vaid, imei, androidId) gets its own file whose name
     * equals its key, and each getter returns "" when nothing was saved; passing null to a save is
     * treated by SharedPreferences as removing the key, so the getter then also returns "".
     */
    public static void saveOaid(Context context,String oaid) {
        SharedPreferences sh = context.getSharedPreferences("oaid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("oaid", oaid);
        editor.apply();
    }
    public static String getOaid(Context context){
        SharedPreferences sh = context.getSharedPreferences("oaid", Context.MODE_PRIVATE);
        return sh.getString("oaid","");
    }
    public static void saveAaid(Context context,String aaid) {
        SharedPreferences sh = context.getSharedPreferences("aaid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("aaid", aaid);
        editor.apply();
    }

    public static String getVaid(Context context) {
        SharedPreferences sh = context.getSharedPreferences("vaid", Context.MODE_PRIVATE);
        return sh.getString("vaid", "");
    }

    public static void saveVaid(Context context,String vaid) {
        SharedPreferences sh = context.getSharedPreferences("vaid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("vaid", vaid);
        editor.apply();
    }

    public static String getAaid(Context context) {
        SharedPreferences sh = context.getSharedPreferences("aaid", Context.MODE_PRIVATE);
        return sh.getString("aaid", "");
    }

    public static void saveImei(Context context,String imei) {
        SharedPreferences sh = context.getSharedPreferences("imei", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("imei", imei);
        editor.apply();
    }

    public static String getImei(Context context) {
        SharedPreferences sh = context.getSharedPreferences("imei", Context.MODE_PRIVATE);
        return sh.getString("imei", "");
    }

    public static void saveAndroidId(Context context,String id) {
        SharedPreferences sh = context.getSharedPreferences("androidId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("androidId", id);
        editor.apply();
    }

    public static String getAndroidId(Context context) {
        SharedPreferences sh = context.getSharedPreferences("androidId", Context.MODE_PRIVATE);
        return sh.getString("androidId", "");
    }

    public static String getAppChannel(Context context){
        SharedPreferences sh = context.getSharedPreferences("main_app_channel", Context.MODE_PRIVATE);
        return sh.getString("app_channel","");
    }

    /**
     * Kept under key "code" in file app_transfer, so the stored key differs from the parameter
     * name; getTransfer returns "" when unset.
     */
    public static void saveTransfer(Context context,String app_transfer) {
        SharedPreferences sh = context.getSharedPreferences("app_transfer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("code", app_transfer);
        editor.apply();
    }
    public static String getTransfer(Context context){
        SharedPreferences sh = context.getSharedPreferences("app_transfer", Context.MODE_PRIVATE);
        return sh.getString("code","");
    }
    /**
     * Shares file lcvplayad_auth_code with the isShowZTB flag, so clearing that file would drop
     * both values together.
     */
    public static void saveAuthCode(String authCode, Context context) {
        SharedPreferences sh = context.getSharedPreferences("lcvplayad_auth_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("auth_code", authCode);
        editor.apply();
    }

    public static String getAuthCode(Context context) {
        SharedPreferences sh = context.getSharedPreferences("lcvplayad_auth_code", Context.MODE_PRIVATE);
        return sh.getString("auth_code", "");
    }

    public static void saveShowZTB(boolean isShowZTB, Context context) {
        SharedPreferences sh = context.getSharedPreferences("lcvplayad_auth_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putBoolean("isShowZTB", isShowZTB);
        editor.apply();
    }

    /**
     * Defaults to false when saveShowZTB has never run.
     */
    public static boolean getShowZTB(Context context) {
        SharedPreferences sh = context.getSharedPreferences("lcvplayad_auth_code", Context.MODE_PRIVATE);
        return sh.getBoolean("isShowZTB", false);
    }
}
