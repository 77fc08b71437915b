package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * Lender-facing app configuration: latest build, store url and customer-service contacts. The
 * number and email start with preset values that stay in use until something replaces them.
 */
@NoProguard
public class LenderConfig {
    public long latestBuild;
    public String appStoreUrl;
    public String customerServiceNumber = "5550100";
    public String email = "service@mail.example";
    public String whatsapp;
    /** 工作日当天的服务时间 */
    public String workingTimeOnWorkDay;
    /** 节假日的服务时间 */
    public String workingTimeOnHoliday;
    /** 后端有无上传过客服信息 */
    public volatile boolean uploadByBackend;
}
