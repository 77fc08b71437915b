package com.brinomex.verify

internal object DeviceInfoReporter {

    private const val TAG = "DeviceInfoReporter"

    /**
     * Reports only when code 2019 is enabled and the JSON's MD5 differs from the last stored one.
     * The MD5 is stored after reportObject. An empty hash always reports and stores nothing.
     */
    @JvmStatic
    fun reportDeviceInfo() {
        if (!CodeFilter.containsCode(2019)) {
            return
        }
        Logger.log(TAG, "start collectAndReport")
        val deviceInfo = DeviceInfoCollector.getCachedDeviceInfo()
        val jsonStr = deviceInfo.toString()
        Logger.log(TAG, "collect json full=$jsonStr")
        val md5 = DigestUtils.hasher.md5Hex(jsonStr)
        if (md5.isEmpty()) {
            ReportSender.reportObject(deviceInfo, "device_info")
            return
        }
        val lastMd5 = ReportStore.getLastReportMd5()
        if (md5 == lastMd5) {
            Logger.log(TAG, "device info unchanged, skip report")
            return
        }
        ReportSender.reportObject(deviceInfo, "device_info")
        ReportStore.setLastReportMd5(md5)
    }
}
