/*
 * Holds only the task id given to its constructor, the same shape as GetCookieSuccessEvent.
 */
package com.lanvano.easycash.models.event;

/**
 * 跳授信成功（爬虫）
 */
public class SpiderWebSuccessEvent {
    public String taskId;

    public SpiderWebSuccessEvent(String taskId) {
        this.taskId = taskId;
    }
}
