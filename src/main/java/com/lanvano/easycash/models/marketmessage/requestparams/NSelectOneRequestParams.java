/*
 * Plain holder for an activity id and a task id, both null until assigned.
 */
package com.lanvano.easycash.models.marketmessage.requestparams;

public class NSelectOneRequestParams {
    public String activityId;
    public String taskId;
}
