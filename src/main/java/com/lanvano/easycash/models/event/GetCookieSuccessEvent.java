/*
 * Event carrying only the task id passed to its constructor.
 */
package com.lanvano.easycash.models.event;

/**
 * 跳授信成功（爬虫）
 */
public class GetCookieSuccessEvent {
    public String taskId;

    public GetCookieSuccessEvent(String taskId) {
        this.taskId = taskId;
    }
}
