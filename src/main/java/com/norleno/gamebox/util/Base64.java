package com.norleno.gamebox.util;

public class Base64 {

    /**
     * Decodes standard Base64 text; throws IllegalArgumentException for text that is not Base64.
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
