/*
 * Dynamic component configuration: experiment style and group, how the component is rendered, and
 * web parameters. buildDefaultBean builds a local fallback with style A2 and NATIVE rendering and
 * leaves webParams null.
 */
package com.lanvano.easycash.models;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.io.Serializable;

//动态化组件的请求结果
public class ComponentWebBean implements Serializable {
    public String expStyle;

    public String expGroup;
    /**
     * 组件打开方式
     * <p>
     * NATIVE,LAUNCH_H5
     */
    public String renderType;

    public ComponentWebParams webParams;

    /**
     * 本地获取配置
     */
    public static ComponentWebBean buildDefaultBean() {
        ComponentWebBean bean = new ComponentWebBean();
        bean.expStyle = "A2";
        bean.renderType = "NATIVE";
        // Reads startAppCount with a default of 0; a count below 1, including when nothing is
        // stored, gives REGISTER, and 1 or more gives LOGIN.
        bean.expGroup = SharedPreferenceUtils.getInt2(BananaBaseApplication.getContext(), "startAppCount", 0) < 1 ? "REGISTER" : "LOGIN";
        return bean;
    }
}
