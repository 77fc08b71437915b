package com.telriren;

import java.lang.reflect.Field;

/**
 * 字段持有者类（聚合四个Field）
 */
public final class FieldHolder {
    public final Field first;
    public final Field second;
    public final Field third;
    public final Field fourth;

    /**
     * 聚合四个 Field
     * @param field1 第一个字段
     * @param field2 第二个字段
     * @param field3 第三个字段
     * @param field4 第四个字段
     */
    public FieldHolder(Field field1, Field field2, Field field3, Field field4) {
        // The Field objects are stored as given, with no null checks and no setAccessible call.
        this.first = field1;
        this.second = field2;
        this.third = field3;
        this.fourth = field4;
    }
}
