/*
 * Request body that pairs a list of AppInfo entries with an AdditionalType tag for the stage being
 * reported, plus an optional list of external ids. The constructor sets those three
 * package-private fields. deviceTokenType is public and stays null unless a caller assigns it
 * afterwards.
 */
package com.lanvano.easycash.models;

import androidx.annotation.Nullable;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class AppListWithTypeRequest implements Serializable {

    public AppListWithTypeRequest(List<AppInfo> appInfoList, AdditionalType additionalType, @Nullable List<String> externalIdList) {
        this.appInfoList = appInfoList;
        this.additionalType = additionalType;
        this.externalIdList = externalIdList;
    }

    List<String> externalIdList;
    List<AppInfo> appInfoList;
    AdditionalType additionalType;

    public AdditionalType deviceTokenType;

    /**
     * Stage at which the app list is reported: withdrawal, supplement step, repayment or
     * pre-registration.
     */
    public enum AdditionalType {
        /**
         * 提现上报三件信息
         */
        APP_LIST_INFO_OF_WITHDRAW,
        /**
         * 补件上报三件信息
         */
        APP_LIST_INFO_OF_SUPPLEMENT_PROCESS,
        /**
         * 还款上报三件信息
         */
        APP_LIST_INFO_OF_REPAY,

        /**
         * 注册阶段
         */
        PRE_REGISTER,
    }
}
