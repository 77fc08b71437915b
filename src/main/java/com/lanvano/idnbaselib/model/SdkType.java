/*
 * Names the two SDK types that a number pre-check can select or list.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum SdkType {
    IDN_YQD,//ydy类型
    IDN_FIN//yjy类型
}
