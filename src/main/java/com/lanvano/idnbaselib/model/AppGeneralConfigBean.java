/*
 * One configuration entry: a name and its value, both kept as strings.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class AppGeneralConfigBean {

    public String configName; //配置名称
    public String configValue; //配置值
}
