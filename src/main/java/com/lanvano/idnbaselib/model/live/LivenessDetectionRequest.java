/*
 * Serializable liveness detection request holding a context string, the living source and an auth
 * flag.
 */
package com.lanvano.idnbaselib.model.live;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class LivenessDetectionRequest implements Serializable {
    public String livenessDetectionContext;
    public String livingSource;
    public boolean authFlag;
}
