/*
 * A marker annotation with no elements, kept only in source and dropped by the compiler.
 */
package com.lanvano.idnbaselib.livecheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecognitionSource {
}
