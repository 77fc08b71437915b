/*
 * An empty interface that declares no constants or methods.
 */
package com.lanvano.idnbaselib.livecheck;

public interface FacePPSentryKey {
}
