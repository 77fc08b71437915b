/*
 * Serializable pair of a step name and its status string.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class OrderStepInfo implements Serializable {
    public String status;
    public String stepName;
}
