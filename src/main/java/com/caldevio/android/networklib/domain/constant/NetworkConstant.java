/*
 * Shared constants for the network library: a host name pattern, plus enums carrying numeric codes
 * or one-letter tags.
 */
package com.caldevio.android.networklib.domain.constant;

import java.util.regex.Pattern;

public class NetworkConstant {

    public static final Pattern domainPattern = Pattern.compile("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,63}$");

    public class SentryConstant {
    }

    public enum DnsExceptionType {
        UNKNOWN(0),
        NORMAL(1),
        EMPTY(2),
        PARSE_FAILED(3);

        private final int code;

        DnsExceptionType(int code) {
            this.code = code;
        }
    }

    public enum REPORT_TYPE {
        /**
         * FetchDomainList passes ERROR and INFO into LogReportMethodArgs.
         */
        INFO("i"),
        ERROR("e"),
        WARNING("w");

        private final String type;

        REPORT_TYPE(String type) {
            this.type = type;
        }
    }

    public enum DomainType {
        UNKNOWN(0),
        NORMAL(1),
        EMPTY(2),
        PARSE_FAILED(3),
        FORMAT_FAIL(4);

        private final int code;

        DomainType(int code) {
            this.code = code;
        }
    }
}
