/*
 * Two integer counts, defaulting to four for others and one for auth.
 */
package com.lanvano.idnbaselib.model.live;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class LivingActionNumber implements Serializable {
    public int others = 4;
    public int auth = 1;
}
