/*
 * Turns a request body into bytes on an HttpURLConnection's output stream after setting the
 * matching Content-Type header. write picks the format from the body's runtime class: form bodies
 * become URL-encoded key=value pairs, JSON bodies UTF-8 text, and multipart bodies either a
 * prebuilt byte array or parts assembled by toMultipartBytes. All multipart paths use the same
 * fixed boundary string, which the header and the body bytes must share.
 */
package ai.advance.network;

import ai.advance.network.requestbody.AAIFormRequestBody;
import ai.advance.network.requestbody.AAIJsonRequestBody;
import ai.advance.network.requestbody.AAIMultipartRequestBody;
import ai.advance.network.requestbody.AAIRequestBody;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 *  写请求数据
 */
public class RequestBodyWriter {
    /**
     * Builds the multipart payload in memory in a fixed order: every file part, then the form
     * part, then the JSON part, then the closing delimiter. Each part is "--", the boundary, CRLF,
     * its headers, a blank line, its content and CRLF. One file field "img" named "a.jpg" with
     * type "image/jpeg" and no other parts gives --B, CRLF, the Content-Disposition line, the
     * Content-Type line, a blank line, the data, CRLF, then --B--, where B is the boundary.
     */
    public static byte[] toMultipartBytes(AAIMultipartRequestBody body) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            List<AAIMultipartRequestBody.FileBody> fileBodies = body.getFileBodies();
            if (fileBodies != null && !fileBodies.isEmpty()) {
                for (AAIMultipartRequestBody.FileBody fileBody : fileBodies) {
                    baos.write("--".getBytes());
                    baos.write("esu2fhj1C0QmBl2Z".getBytes());
                    baos.write("\r\n".getBytes());
                    // String.getBytes without a charset uses the platform default charset for
                    // these header lines.
                    baos.write(("Content-Disposition: form-data; name=" + "\"" + fileBody.getFieldName() + "\"; filename=\"" + fileBody.getFileName() + "\"" + "\r\n").getBytes());

                    String contentType = fileBody.getContentType();
                    // An empty content type omits the part's Content-Type line.
                    if (!contentType.isEmpty()) {
                        baos.write(("Content-Type: " + contentType + "\r\n").getBytes());
                    }

                    baos.write("\r\n".getBytes());
                    baos.write(fileBody.getData());
                    baos.write("\r\n".getBytes());
                }
            }

            AAIMultipartRequestBody.FormBody formBody = body.getFormBody();
            if (formBody != null) {
                baos.write("--".getBytes());
                baos.write("esu2fhj1C0QmBl2Z".getBytes());
                baos.write("\r\n".getBytes());
                baos.write(("Content-Disposition: form-data; name=" + "\"" + formBody.getFieldName() + "\"" + "\r\n").getBytes());
                baos.write(("Content-Type: " + BodyContentType.FORM.getMimeType() + "; charset=UTF-8" + "\r\n").getBytes());
                baos.write(("Content-Transfer-Encoding: binary" + "\r\n" + "\r\n").getBytes());

                Map<String, Object> params = formBody.getFields();
                if (params != null && !params.isEmpty()) {
                    String formString = getFormString(params);
                    baos.write(formString.getBytes());
                }

                baos.write("\r\n".getBytes());
            }

            AAIMultipartRequestBody.JsonBody jsonBody = body.getJsonBody();
            if (jsonBody != null) {
                baos.write("--".getBytes());
                baos.write("esu2fhj1C0QmBl2Z".getBytes());
                baos.write("\r\n".getBytes());
                baos.write(("Content-Disposition: form-data; name=" + "\"" + jsonBody.getFieldName() + "\"" + "\r\n").getBytes());
                baos.write(("Content-Type: " + BodyContentType.JSON.getMimeType() + "; charset=UTF-8" + "\r\n").getBytes());
                baos.write(("Content-Transfer-Encoding: binary" + "\r\n" + "\r\n").getBytes());

                String jsonString = jsonBody.getJson();
                if (!TextUtils.isEmpty(jsonString)) {
                    baos.write(jsonString.getBytes());
                }

                baos.write("\r\n".getBytes());
            }

            // The closing delimiter adds "--" after the boundary and ends without a trailing CRLF.
            baos.write("--".getBytes());
            baos.write("esu2fhj1C0QmBl2Z".getBytes());
            baos.write("--".getBytes());
        } catch (Exception ignored) {
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns the collected bytes.
                baos.close();
            } catch (Exception ignored) {
            }
        }

        // If any write throws, the catch above drops the exception and the bytes written up to
        // that point are returned.
        return baos.toByteArray();
    }

    /**
     * Joins entries as key=value pairs separated by "&", skipping empty keys and null values, with
     * both sides URL-encoded as UTF-8 so a space becomes "+". For example {"a": "x y", "b": null}
     * gives "a=x+y"; if no entry qualifies the result is "". Pair order follows the map's
     * iteration order.
     */
    public static String getFormString(Map<String, Object> map) throws Exception {
        StringBuilder formString = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!TextUtils.isEmpty(key) && value != null) {
                formString.append(URLEncoder.encode(key, StandardCharsets.UTF_8.name()))
                        .append("=")
                        .append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8.name()))
                        .append("&");
            }
        }

        if (formString.length() > 0) {
            // Drops the "&" appended after the last pair.
            formString.deleteCharAt(formString.length() - 1);
        }

        return formString.toString();
    }

    /**
     * Any other body class matches no branch, so nothing is written and no Content-Type is set.
     */
    public static void write(HttpURLConnection connection, AAIRequestBody requestBody) throws Exception {
        if (requestBody instanceof AAIFormRequestBody) {
            writeFormBody(connection, (AAIFormRequestBody) requestBody);
        } else if (requestBody instanceof AAIJsonRequestBody) {
            writeJsonBody(connection, (AAIJsonRequestBody) requestBody);
        } else if (requestBody instanceof AAIMultipartRequestBody) {
            writeMultipartBody(connection, (AAIMultipartRequestBody) requestBody);
        }
    }

    private static void writeEntireBody(HttpURLConnection conn, byte[] bytes) throws IOException {
        // Uses the same boundary as toMultipartBytes, so a prebuilt body must be framed with that
        // boundary too.
        conn.setRequestProperty("Content-Type", BodyContentType.MULTIPART.getMimeType() + "; boundary=esu2fhj1C0QmBl2Z");

        try (OutputStream out = new DataOutputStream(conn.getOutputStream())) {
            out.write(bytes);
        }
    }

    private static void writeFormBody(HttpURLConnection connection, AAIFormRequestBody formRequestBody) throws Exception {
        Map<String, Object> params = formRequestBody.getFields();
        // A null or empty field map sends no Content-Type and no body bytes.
        if (params == null || params.isEmpty()) {
            return;
        }

        connection.setRequestProperty("Content-Type", BodyContentType.FORM.getMimeType());

        String formString = getFormString(params);
        try (DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
            // writeBytes keeps only the low byte of each char, which loses nothing here because
            // the URL-encoded string is ASCII.
            wr.writeBytes(formString);
        }
    }

    private static void writeJsonBody(HttpURLConnection conn, AAIJsonRequestBody requestBody) throws IOException {
        String json = requestBody.getJson();
        // A null or empty JSON string writes nothing and sets no header.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        conn.setRequestProperty("Content-Type", BodyContentType.JSON.getMimeType() + "; charset=UTF-8");
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void writeMultipartBody(HttpURLConnection conn, AAIMultipartRequestBody body) throws Exception {
        // A prebuilt byte array takes priority, and the file, form and JSON parts are then
        // ignored.
        byte[] entireBody = body.getBody();
        if (entireBody != null) {
            writeEntireBody(conn, entireBody);
            return;
        }

        // The header must be set before getOutputStream, because HttpURLConnection rejects header
        // changes once connected.
        conn.setRequestProperty("Content-Type", BodyContentType.MULTIPART.getMimeType() + "; boundary=esu2fhj1C0QmBl2Z");

        try (OutputStream out = new DataOutputStream(conn.getOutputStream())) {
            byte[] bytes = RequestBodyWriter.toMultipartBytes(body);
            out.write(bytes);
        }
    }
}
