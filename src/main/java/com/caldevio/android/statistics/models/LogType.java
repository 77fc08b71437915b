/*
 * Log kinds, INFO or ERROR, used to mark a request's type.
 */
package com.caldevio.android.statistics.models;

/**
 * 日志日志类型，使用场景多指拓展请求中表明请求类型的字段
 */
public enum LogType {
  INFO,
  ERROR
}
