/*
 * Serializable holder of review timing values and an entrance flag, with no logic.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class InReviewInfo implements Serializable {
    public long passedTime;
    public boolean showHomeSmeEntrance;
    public long waitingSecond;
}
