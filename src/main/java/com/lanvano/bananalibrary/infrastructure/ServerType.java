/*
 * Lists the switchable server environments; toString returns the display description rather than
 * the constant name.
 */
package com.lanvano.bananalibrary.infrastructure;

/**
 * 可以切换的服务器env
 */

public enum ServerType {
    TEST_SERVER("测试服务器"),
    PROD_SERVER("生产服务器"),
    FEAT_SERVER("功能服务器"),
    CUSTOM_SERVER("指定服务器"),
    ;

    private String description;

    ServerType(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.description;
    }
}
