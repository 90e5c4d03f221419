/*
 * Carries one boolean set in the constructor and never changed afterward.
 */
package com.norleno.gamebox.domain;

/**
 * 消息已读事件（EventBus 粘性事件）
 */
public class MessageEvent {
    private boolean read;

    public MessageEvent(boolean read) {
        this.read = read;
    }
}
