/*
 * Text flag values bound into message queries: importance and read state, each "0" or "1".
 */
package com.norleno.gamebox.db.message;

public class DbConfig {

    public static final String MESSAGE_UNIMPORTANT = "0";//非重要消息
    public static final String MESSAGE_IMPORTANT = "1";//重要消息

    public static final String MESSAGE_HAVE_READ = "0";//消息已读
    public static final String MESSAGE_UNREAD_READ = "1";//消息未读

}
