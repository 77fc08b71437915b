package com.telriren;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one batch of reports with the device profile as a gzip-compressed body and returns whether
 * the server accepted it.
 */
public final class ReportUploader {
    public static final HostnameVerifier HOSTNAME_VERIFIER = ReportUploader::verifyHostname;

    /**
     * Returns false without any network call when url is empty, profile is null, or reports is
     * null or empty. Any exception during the exchange also yields false.
     */
    public static boolean upload(String url, DeviceProfile profile, JSONArray reports) {
        if (TextUtils.isEmpty(url) || profile == null || reports == null || reports.length() <= 0) {
            return false;
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            String plainBody = buildRequestBody(profile, reports).toString();
            byte[] rawBody = plainBody.getBytes(decode("304f5c055b", 59));
            byte[] gzipBody = gzip(rawBody);
            // Proxy.NO_PROXY makes the request go direct and ignore any system proxy.
            connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            // Only HTTPS connections get the restricted verifier. A plain HTTP url is sent with no
            // host check.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(HOSTNAME_VERIFIER);
            }
            connection.setRequestMethod(decode("154e4d56", 36));
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty(decode("064b667d766c7d3e1e4a6e72", 18),
                    decode("2416071b020d05121a010646470b1016165e59000110030b", 114));
            connection.setRequestProperty(decode("04694b4d5e4f", 62),
                    decode("242d3c2039363e29213a3d7d7925203d", 73));
            connection.setRequestProperty(decode("0467454350411c2d6e48494e48424c", 48),
                    decode("6f", 77));
            connection.setRequestProperty(decode("065a776c677d6c2f1e5d7b7a7d7b717f", 3),
                    decode("220e000a", 102));
            // Fixed-length mode must be set before getOutputStream. Writing any byte count other
            // than gzipBody.length makes the request fail.
            connection.setFixedLengthStreamingMode(gzipBody.length);
            new UploadRecord(url, connection, reports, rawBody, gzipBody, plainBody);
            outputStream = connection.getOutputStream();
            outputStream.write(gzipBody);
            outputStream.flush();
            // getInputStream throws for a non-2xx status, so the error stream is read instead. It
            // may be null, which readBody turns into "".
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            String responseBody = readBody(inputStream, connection.getContentEncoding());
            boolean success = isSuccess(responseBody, code);
            new ResponseRecord(url, code, success, connection, responseBody);
            return success;
        } catch (Throwable t) {
            decode("3048514e4348090850564b5849504b4c", 56);
            return false;
        } finally {
            // Each close swallows its own failure so the later closes and disconnect still run.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes an obfuscated string constant; returns "" on malformed input. */
    public static String decode(String encoded, int key) {
        try {
            // An odd-length input drops its last hex digit, so 7 characters give 3 bytes. Empty
            // input fails at bytes[0] and returns "". Characters outside lowercase hex are not
            // rejected: indexOf gives -1 and that byte comes out wrong.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[offset + 1]) | high);
            }
            // Each output byte is the previous output byte XOR the input byte XOR the mask.
            // Changing one input byte therefore changes every character after it.
            byte mask = (byte) (key ^ 0x75);
            byte current = (byte) (bytes[0] ^ 0x45);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getRequestProperties throws IllegalStateException once the connection is connected, so this
     * must run before the body is sent.
     */
    public static String requestDump(String url, HttpURLConnection connection, JSONArray reports, byte[] rawBody, byte[] gzipBody, String plainBody) {
        StringBuilder builder = new StringBuilder();
        builder.append(decode("30445d424f4405135655455157461514465f10", 52)).append(url);
        builder.append(decode("695312574e43585406", 42)).append(connection.getRequestMethod());
        builder.append(decode("69763679726e34", 15)).append(reports.length());
        builder.append(decode("695608494c6f61574b4c14", 47)).append(rawBody.length);
        builder.append(decode("69317a202e240f06302c2b73", 72)).append(gzipBody.length);
        Map<String, List<String>> requestProperties = connection.getRequestProperties();
        builder.append(decode("69581c5950515543551a", 33)).append(requestProperties == null ? decode("3e79", 10) : requestProperties.toString());
        builder.append(decode("692866292f3960", 81)).append(truncateDump(plainBody));
        return builder.toString();
    }

    public static String responseDump(String url, int statusCode, boolean success, HttpURLConnection connection, String rawBody) {
        StringBuilder builder = new StringBuilder();
        builder.append(decode("300d140b060d4c5a1f1e0b1709151e4d5d0f1659", 125)).append(url);
        builder.append(decode("6927782c3e3e2a2d65", 94)).append(statusCode);
        builder.append(decode("69227d28382e28382e60", 91)).append(success);
        String contentEncoding = connection.getContentEncoding();
        builder.append(decode("695b145b564d465c4d667c5a5b5c5a505e0d", 34)).append(contentEncoding == null ? "" : contentEncoding);
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        builder.append(decode("696622676e6f6b7d6b24", 31)).append(headerFields == null ? decode("3e2e", 93) : headerFields.toString());
        builder.append(decode("69713f70766039", 8)).append(truncateDump(rawBody));
        return builder.toString();
    }

    /**
     * Text over 4096 characters is cut to the first 4096, followed by a note carrying the full
     * length. A 10000-character body yields 4096 characters plus a suffix with 10000. Null becomes
     * "".
     */
    private static String truncateDump(String value) {
        String safeValue = value == null ? "" : value;
        if (safeValue.length() <= 4096) {
            return safeValue;
        }
        return safeValue.substring(0, 4096) + decode("6b1414124812130f19160105155c4c0f0f0119343d1f1d070841", 97) + safeValue.length() + decode("6c", 67);
    }

    /**
     * org.json drops a key whose value is null, so null profile fields are left out. A failing put
     * is swallowed, and the body keeps only the fields set before the failure.
     */
    public static JSONObject buildRequestBody(DeviceProfile profile, JSONArray reports) {
        JSONObject body = new JSONObject();
        try {
            body.put(decode("2a1f", 118), profile.system);
            body.put(decode("3556", 39), profile.androidId);
            body.put(decode("247f", 0), profile.buildId);
            body.put(decode("264542", 58), profile.mac);
            body.put(decode("2112", 110), profile.ps);
            body.put(decode("3533", 88), profile.brand);
            body.put(decode("355a", 59), profile.deviceName);
            body.put(decode("296b607c", 29), reports);
        } catch (Throwable ignored) {
        }
        return body;
    }

    /**
     * A non-2xx status is always a failure. Within 2xx, an empty body, a non-JSON body or a
     * missing key all count as success. Otherwise the value's string form must equal one of three
     * accepted strings, and JSON null becomes "null".
     */
    public static boolean isSuccess(String body, int statusCode) {
        if (statusCode < 200 || statusCode >= 300) {
            return false;
        }
        if (TextUtils.isEmpty(body)) {
            return true;
        }
        try {
            Object success = new JSONObject(body).opt(decode("2616111b", 111));
            if (success == null) {
                return true;
            }
            String value = String.valueOf(success);
            return decode("752828", 93).equals(value)
                    || decode("75", 75).equals(value)
                    || decode("775a58", 45).equals(value);
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * Null or empty input gives zero bytes with no gzip header. Closing the gzip stream writes its
     * trailer, so toByteArray must come after close.
     */
    private static byte[] gzip(byte[] source) throws java.io.IOException {
        if (source == null || source.length == 0) {
            return new byte[0];
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(source.length);
        OutputStream gzipStream = null;
        try {
            gzipStream = new GZIPOutputStream(outputStream);
            gzipStream.write(source);
        } finally {
            if (gzipStream != null) {
                gzipStream.close();
            }
        }
        return outputStream.toByteArray();
    }

    /**
     * Both the requested hostname and the session's peer host must end with one of three suffixes.
     * The platform default verifier must also accept the hostname. An empty name or a null session
     * rejects.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }
        if (!hostname.endsWith(decode("6b632238303a282279793228", 76))
                && !hostname.endsWith(decode("6b560800040953591208", 108))
                && !hostname.endsWith(decode("6b3f7e646c66747e252868", 16))) {
            return false;
        }
        String peerHost = session == null ? "" : session.getPeerHost();
        if (TextUtils.isEmpty(peerHost)) {
            return false;
        }
        return (peerHost.endsWith(decode("6b632238303a282279793228", 76))
                || peerHost.endsWith(decode("6b560800040953591208", 108))
                || peerHost.endsWith(decode("6b3f7e646c66747e252868", 16)))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Decompresses only when the Content-Encoding contains the given token in any case. Any read
     * or decompression error returns "" rather than partial text.
     */
    public static String readBody(InputStream inputStream, String contentEncoding) {
        if (inputStream == null) {
            return "";
        }
        InputStream actualStream = inputStream;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(256);
        byte[] buffer = new byte[512];
        try {
            if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.toLowerCase(Locale.US).contains(decode("22464842", 46))) {
                actualStream = new GZIPInputStream(inputStream);
            }
            int read;
            while ((read = actualStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toString(StandardCharsets.UTF_8.name());
        } catch (Throwable t) {
            return "";
        } finally {
            // Closing the gzip wrapper also closes inputStream. An unwrapped stream is left for
            // the caller to close.
            if (actualStream != inputStream) {
                try {
                    actualStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
