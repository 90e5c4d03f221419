/*
 * Holds the custom permission name as a nested string constant.
 */
package com.norleno.gamebox;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lecheng.vplay.android.permission.JPUSH_MESSAGE";
    }
}
