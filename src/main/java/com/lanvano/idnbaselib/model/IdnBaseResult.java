/*
 * The base result for network responses: a Status with a code and a detail, plus the raw JSON
 * text, implementing IResponse. isSuccess accepts only code 0, and several subclasses narrow it
 * further by requiring their body. On failure, dealError first tries to recover a status from the
 * stored raw JSON; otherwise it maps the throwable to one of three local error statuses with
 * negative codes.
 */
package com.lanvano.idnbaselib.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvano.idnbaselib.R;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.models.NoProguard;
import com.caldevio.android.bananalibrary.net.IResponse;

import java.io.Serializable;
import java.net.ConnectException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

@NoProguard
public class IdnBaseResult implements Serializable, IResponse {

    /**
     * Null until it is parsed or set by dealError; isSuccess and getErrorMsg treat null as a
     * failure with an empty message.
     */
    public Status status;
    public String jsonString;

    @Override
    public IResponse dealError(Throwable e) {
        // Raw JSON set through setJsonData takes priority over the throwable's type. If that JSON
        // has no status, status becomes null and the throwable is never mapped.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // Any failure here, including malformed text or a JSON null, is swallowed and the
                // throwable-based mapping below runs instead.
                IdnBaseResult errorResponse = new Gson().fromJson(jsonString, IdnBaseResult.class);
                this.status = errorResponse.status;
                return this;
            } catch (Exception e1) {

            }
        }
        if (e instanceof JsonParseException) {
            // A separate copy of the shared DATE_PARSE_ERROR, so each result keeps its own
            // exception.
            this.status = new Status(Status.DATE_PARSE_ERROR.code, (Exception) e, Status.DATE_PARSE_ERROR.detail);
        } else if (e instanceof CertificateException || e instanceof SSLHandshakeException) {
            // Certificate and handshake failures get a fresh Status that holds the actual
            // exception.
            this.status = new Status(Status.CERTIFICATE_ERROR.code, (Exception) e, Status.CERTIFICATE_ERROR.detail);
        } else {
            // Every other throwable shares the single NET_CONNECT_ERROR instance, so the throwable
            // itself is not kept, and changing this status changes it for every holder.
            this.status = Status.NET_CONNECT_ERROR;
        }
        return this;
    }

    @Override
    public boolean isSuccess() {
        // Only an exact code of 0 passes; a null status fails instead of throwing.
        return status != null && status.code == Status.SUCCESS_CODE;
    }

    @Override
    public void setJsonData(String jsonString) {
        this.jsonString = jsonString;
    }

    public String getErrorMsg() {
        // Never returns null: a missing status or an empty detail gives an empty string.
        return (status != null && !TextUtils.isEmpty(status.detail)) ? status.detail : "";
    }

    @NoProguard
    public static class Status implements Serializable {
        public static final int SUCCESS_CODE = 0;
        /**
         * Local codes count down from -30000: -30001 for connection errors, -30002 for parse
         * errors, -30003 for certificate errors.
         */
        public static final int ERROR_CODE_BASE = -30000;
        public static final int ERROR_CODE_NET_CONNECTION_ERROR = ERROR_CODE_BASE - 1;
        public static final int ERROR_CODE_DATE_PARSE_ERROR = ERROR_CODE_BASE - 2;
        public static final int ERROR_CODE_CERTIFICATE_ERROR = ERROR_CODE_BASE - 3;
        public int code;
        public String detail;
        public ResponseDisplayType displayType;
        public String url;
        public Long serverResponseTime;
        public Exception mException;


        /**
         * These shared instances are built when Status first loads, reading strings from the
         * application context, which must exist by then. All three use the same message resource.
         */
        public final static Status NET_CONNECT_ERROR = new Status(ERROR_CODE_NET_CONNECTION_ERROR, new ConnectException(),
                BananaBaseApplication.getContext().getResources().getString(R.string.idn_net_work_exception));

        public final static Status DATE_PARSE_ERROR = new Status(ERROR_CODE_DATE_PARSE_ERROR, new JSONException(""),
                BananaBaseApplication.getContext().getResources().getString(R.string.idn_net_work_exception));

        public final static Status CERTIFICATE_ERROR = new Status(ERROR_CODE_CERTIFICATE_ERROR, new CertificateException(),
                BananaBaseApplication.getContext().getResources().getString(R.string.idn_net_work_exception));

        public Status() {
        }

        public Status(int code, Exception exception, String detail) {
            this.code = code;
            this.mException = exception;
            this.detail = detail;
        }

        public String formatErrorMessageString() {
            // For example, code -30001 with detail "X" gives "-30001 - X", and a null detail
            // prints as "null".
            return code + " - " + detail;
        }

        @Override
        public String toString() {
            // Renders the status as JSON through Gson, which leaves out null fields.
            return new Gson().toJson(this);
        }

    }

    @NoProguard
    public enum ResponseDisplayType {
        DIALOG,//弹窗
        LINK_DIALOG,//带链接的弹窗
        TOAST,
        SECURE_CHECK //秒验
    }

}
