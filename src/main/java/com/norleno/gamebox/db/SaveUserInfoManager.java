/*
 * Keeps string key/value pairs in the private SharedPreferences file "data", passing every key and
 * value through Encrypt.encode before writing and Encrypt.decode after reading. One shared
 * instance serves all callers, but each getInstance call rebinds the static preferences and editor
 * to the context it is given, so getInstance must run before save, remove, get or getAll.
 */
package com.norleno.gamebox.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.norleno.gamebox.util.Encrypt;

import java.util.HashMap;
import java.util.Map;

/**
 * 把用户信息存入SharedPreferences的类
 */
public class SaveUserInfoManager {

    private static SharedPreferences mySharedPreferences;
    private static SharedPreferences.Editor editor;
    private static SaveUserInfoManager saveUserInfoUtil;
    private static Context context;

    private SaveUserInfoManager() {
    }

    public static SaveUserInfoManager getInstance(Context context) {
        SaveUserInfoManager.context = context;
        if (saveUserInfoUtil == null) {
            saveUserInfoUtil = new SaveUserInfoManager();
        }
        initSharedPreferences(context);
        return saveUserInfoUtil;
    }

    private static void initSharedPreferences(Context context) {
        mySharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mySharedPreferences.edit();
    }

    /**
     * The old entry is removed and committed before the new value is put and committed, so every
     * save does two synchronous writes.
     */
    public void save(String key, String value) {
        editor.remove(Encrypt.encode(key)).commit();
        editor.putString(Encrypt.encode(key), Encrypt.encode(value)).commit();
    }

    public void remove(String key) {
        editor.remove(Encrypt.encode(key)).commit();
    }

    public String get(String key) {
        // A missing key yields the "" default, which is returned without calling decode.
        String re = mySharedPreferences.getString(Encrypt.encode(key), "");
        if (!re.equals("")) {
            re = Encrypt.decode(re);
        } else {
            re = "";
        }
        return re;
    }

    public Map<String, String> getAll() {
        Map<String, ?> map = mySharedPreferences.getAll();
        Map<String, String> mapDecrypt = new HashMap<>();
        // Each stored key and value is run through Encrypt.decode, and an empty file gives an
        // empty map rather than null.
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                mapDecrypt.put(Encrypt.decode(key), Encrypt.decode((String) map.get(key)));
            }
        }
        return mapDecrypt;
    }
}
