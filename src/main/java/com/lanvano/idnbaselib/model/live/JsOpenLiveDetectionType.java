/*
 * Element-free annotation retained only in source, with no runtime presence.
 */
package com.lanvano.idnbaselib.model.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface JsOpenLiveDetectionType {
}
