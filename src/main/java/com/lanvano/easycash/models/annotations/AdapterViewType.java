/*
 * Source-retained int constants that mark an adapter item as normal (0) or as a "more" item (1).
 */
package com.lanvano.easycash.models.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdapterViewType {
    //更多
    int TYPE_MORE = 1;
    //正常
    int TYPE_NORMAL = 0;
}
