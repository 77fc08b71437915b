/*
 * Operation statistics for the home screen: a time label plus a list of value, header and hint
 * entries.
 */
package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class OperationData implements Serializable {
    public String timeInfo;

    public List<OperationDataItemBean> dataList;

    @NoProguard
    public static class OperationDataItemBean {
        public String value;// 数值内容
        public String header; // 数值标题
        public String info; // 数值提示
    }
}
