/*
 * Serializable holder for a single biz token string used in face comparison.
 */
package com.lanvano.idnbaselib.model.live;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class FaceComparisonContext implements Serializable {
    public String bizToken;
}
