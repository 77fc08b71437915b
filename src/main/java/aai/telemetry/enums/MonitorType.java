/*
 * Enumerates three kinds of stored telemetry: logs, events and crashes. Each one fixes its file
 * extension, storage directory, upload URL type and upload batch limits.
 */
package aai.telemetry.enums;

import app.monitor.UrlType;

import java.io.File;

/**
 * fileExtension 文件后缀
 * fileDir 文件目录
 * minFilesForUploadTrigger 最小上传阈值
 * maxBatchFileCount 单次最大上传数
 */
public enum MonitorType {
    /**
     * All three use an empty logTag, trigger at 5 files and send at most 100 per batch;
     * File.separator gives directories such as aai/logs on Unix-like systems.
     */
    LOG(".aailg", "", "aai" + File.separator + "logs", UrlType.LOG, 5, 100), EVENT(".aailt", "", "aai" + File.separator + "events", UrlType.SHENCE, 5, 100), CRASH(".aaicrash", "", "aai" + File.separator + "crashes", UrlType.CRASH, 5, 100);
    public final String fileExtension, logTag, fileDir;
    public final int minFilesForUploadTrigger;
    public final int maxBatchFileCount;
    public final UrlType urlType;

    MonitorType(String fileExtension, String logTag, String fileDir, UrlType urlType, int minFilesForUploadTrigger, int maxBatchFileCount) {
        this.fileExtension = fileExtension;
        this.logTag = logTag;
        this.fileDir = fileDir;
        this.urlType = urlType;
        this.minFilesForUploadTrigger = minFilesForUploadTrigger;
        this.maxBatchFileCount = maxBatchFileCount;
    }
}
