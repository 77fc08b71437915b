/*
 * Parses the server's next-step name after login or registration into a page constant.
 */
package com.lanvano.easycash.models.enums;

/**
 * 注册/登录时服务器返回的下一步动作
 */
public enum NextPageAfterLoginOrRegisterFinish {
    HOME,
    AUTH,
    SECURE_LIVING,
    FIN_HOME,
    UNKNOWN;

    /**
     * Unrecognised names fall back to UNKNOWN instead of failing.
     */
    public static NextPageAfterLoginOrRegisterFinish fromName(String name) {
        for (NextPageAfterLoginOrRegisterFinish type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
