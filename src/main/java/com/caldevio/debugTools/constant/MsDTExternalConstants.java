/*
 * Holds fixed string constants: keys named with the SP_KEY_ prefix for stored preferences, and one
 * INTENT_KEY_ name for an intent extra. The class is final and has only static constants, which
 * callers read directly.
 */
package com.caldevio.debugTools.constant;

public final class MsDTExternalConstants {

    /**
     * The values mix capitalised, camelCase and snake_case styles, so anyone reading them must use
     * these exact strings.
     */
    public static final String SP_KEY_API_HOST = "DokitApiHost";
    public static final String SP_KEY_H5_HOST = "DokitH5Host";
    public static final String SP_KEY_SERVER_TYPE = "DokitServerType";
    public static final String SP_KEY_APP_MOCK_ENABLE = "msDTAppMockEnable";
    public static final String SP_KEY_APP_MOCK_HOST = "appMockHost";
    public static final String SP_KEY_APP_MOCK_DEVICE_ID = "appMockDeviceId";
    public static final String SP_KEY_APP_MOCK_USER_ID = "appMockUserId";
    public static final String SP_KEY_SET_HEADER = "setWebHeader";
    public static final String SP_KEY_IGNORE_UPDATE_END_TIMESTAMP = "ignoreUpdateEndTimestamp";
    public static final String SP_KEY_SWIM_LANE = "swimLaneValue";
    public static final String SP_KEY_DEBUG_COMPLIANCE_RECORD_ENABLE = "debug_compliance_record_enable";
    public static final String INTENT_KEY_LOG_FILE_PATH = "logFilePath";
}
