package com.lanvano.easycash.account.whatsapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * WhatsApp OTP Handshake 管理类
 */
public final class WaOtpHandshakeStore {

    /**
     * WaOtpHelper writes this static state and WaZeroTapReceiver reads it. Volatile makes each
     * write visible across threads.
     */
    private static volatile boolean active = false;
    private static volatile String handshakeId = null;

    private WaOtpHandshakeStore() {}  // 工具类不允许被实例化

    /** 返回当前活跃的 handshakeId；若未启动，则返回 null */
    @Nullable
    public static String getHandshakeId() {
        return handshakeId;
    }

    public static boolean isActive() {
        return active;
    }

    /** 重置状态 */
    public static void clear() {
        active = false;
        handshakeId = null;
    }

    /** 启动 WhatsApp OTP 流程，设置 active 为 true，并保存当前的 handshakeId */
    public static void start(@NonNull String id) {
        active = true;
        handshakeId = id;
    }
}
