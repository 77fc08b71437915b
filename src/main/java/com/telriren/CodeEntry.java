package com.telriren;

/**
 * 代码条目类
 * 存储一个代码及其两个字符串信息
 */
public final class CodeEntry {
    /**
     * 条目对应的代码
     */
    public final int code;

    /**
     * 条目的名称
     */
    public final String name;

    /**
     * 条目的描述
     */
    public final String description;

    /**
     * 构造方法
     * @param name 条目名称
     * @param code 条目代码
     * @param description 条目描述
     */
    public CodeEntry(String name, int code, String description) {
        // Parameter order is name, code, description; swapping the two strings at a call site
        // still compiles.
        this.code = code;
        this.name = name;
        this.description = description;
    }
}
