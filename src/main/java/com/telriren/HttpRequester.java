package com.telriren;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester extends StringDecryptor {
    /**
     * Non-null paramMap values are URL-encoded into a query string on url. The data array is
     * always written as the request body, whatever the method.
     */
    public static DeviceInfo2 post(ReportConfig reportConfig, String url, String method, Map header, Map paramMap, byte[] data, int security, String contentType) throws IOException {
        if (paramMap != null && !paramMap.isEmpty()) {
            StringBuilder params = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>) paramMap.entrySet()) {
                // Entries with a null value are skipped entirely, key included.
                if (entry.getValue() == null) {
                    continue;
                }
                params.append((String) entry.getKey());
                params.append(StringDecryptor.decryptString("66",104));
                params.append(URLEncoder.encode((String) entry.getValue(), StringDecryptor.decryptString("0e382b522c",79)));
                params.append(StringDecryptor.decryptString("7d",32));
            }
            // This drops the separator left after the last pair. If every value was null, params
            // stays empty but the joining separator is still appended to url.
            if (params.length() > 0) {
                params.deleteCharAt(params.length() - 1);
            }
            url = StringBuilderHelper
                    .of(url)
                    .append(StringDecryptor.decryptString("64",0))
                    .append(params)
                    .toString();
        }
        URL url0 = new URL(url);
        HttpURLConnection connection ;
        // A matching protocol takes the HttpsURLConnection branch. Only there can the hostname
        // verifier and socket factory be changed.
        if (StringDecryptor.decryptString("330d111512",103).equals(url0.getProtocol())) {
            if (reportConfig.useSystemProxy) {
                connection = (HttpsURLConnection) url0.openConnection(); //使用系统代理
            } else {
                connection = (HttpsURLConnection) url0.openConnection(Proxy.NO_PROXY);
            }
            // Only security value 2 swaps the hostname verifier. Any other value keeps the
            // connection default.
            if (security == 2) {
                ((HttpsURLConnection) connection).setHostnameVerifier(StringDecryptor.hostnameVerifier);
            }
            if (reportConfig.useTlsSocketFactory) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(new TlsSocketFactory());
            }
        } else {
            if (reportConfig.useSystemProxy) {
                connection = (HttpURLConnection) url0.openConnection();    //使用系统代理
            } else {
                connection = (HttpURLConnection) url0.openConnection(Proxy.NO_PROXY);
            }
        }

        if (connection != null && header != null && !header.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) header.entrySet()) {
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }

        //设置请求头里的属性
        connection.setRequestProperty(StringDecryptor.decryptString("18634e555e4455163662465a",57), contentType);

        // One timeout value, in milliseconds, covers both connecting and reading.
        connection.setConnectTimeout(reportConfig.timeout);
        connection.setReadTimeout(reportConfig.timeout);
        connection.setDoOutput(true);
        //设置请求的方式
        connection.setRequestMethod(method);

        //以流的方式写数据
        OutputStream outputStream = connection.getOutputStream();
        outputStream.write(data);
        outputStream.flush();

        //服务器返回状态码
        int stateCode = connection.getResponseCode();
        // Any status other than 200, including other 2xx codes, returns at once. The response body
        // is never read on that path.
        if (stateCode != 200) {
            return new DeviceInfo2(connection.getResponseMessage(), stateCode, StringDecryptor.decryptString("18220f0e0508195a4809060b070f46025c19180d110f13184b4d02050f4b",120)+  stateCode);
        }
        try {
            // Failures while handling headers are swallowed, so they never fail a 200 response.
            ConfigLoader.handleHeaders(connection.getHeaderFields());
        } catch (Exception e) {
        }

        //获取返回
        InputStream in = connection.getInputStream();
        //读取返回值
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StringDecryptor.decryptString("0e3a29502e",77)));
        String temp;
        StringBuilder buffer = new StringBuilder();
        // readLine drops line breaks, so a multi-line body comes back joined with no separators.
        while ((temp = reader.readLine()) != null) {
            buffer.append(temp);
        }

        //最后不要忘记关闭输入输出流
        in.close();
        outputStream.close();

        return new DeviceInfo2(StringDecryptor.decryptString("28100016100016",96), stateCode, buffer.toString());
    }
}
