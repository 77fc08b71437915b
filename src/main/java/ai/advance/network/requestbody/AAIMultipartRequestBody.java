package ai.advance.network.requestbody;

import ai.advance.network.RequestBodyWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A multipart body: either bytes already encoded with RequestBodyWriter's boundary, or file parts
 * that RequestBodyWriter encodes. The SDK builds no form or JSON part, so those stay null.
 */
public class AAIMultipartRequestBody extends AAIRequestBody {
    private final byte[] body;
    private final List<FileBody> fileBodies;

    private AAIMultipartRequestBody(Builder builder) {
        this.body = builder.body;
        this.fileBodies = builder.fileBodies;
    }

    /**
     * The pre-encoded body, or null when the body is built from parts.
     */
    public byte[] getBody() {
        return body;
    }

    public List<FileBody> getFileBodies() {
        return fileBodies;
    }

    public FormBody getFormBody() {
        return null;
    }

    public JsonBody getJsonBody() {
        return null;
    }

    @Override
    public int getContentLength() {
        return body != null ? body.length : RequestBodyWriter.toMultipartBytes(this).length;
    }

    public static class FileBody {
        private final String fieldName;
        private final String fileName;
        private final String contentType;
        private final byte[] data;

        public FileBody(String fieldName, String fileName, String contentType, byte[] data) {
            this.fieldName = fieldName;
            this.fileName = fileName;
            this.contentType = contentType == null ? "" : contentType;
            this.data = data == null ? new byte[0] : data;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFileName() {
            return fileName;
        }

        public String getContentType() {
            return contentType;
        }

        public byte[] getData() {
            return data;
        }
    }

    public static class FormBody {
        private final String fieldName;
        private final Map<String, Object> fields;

        public FormBody(String fieldName, Map<String, Object> fields) {
            this.fieldName = fieldName;
            this.fields = fields;
        }

        public String getFieldName() {
            return fieldName;
        }

        public Map<String, Object> getFields() {
            return fields;
        }
    }

    public static class JsonBody {
        private final String fieldName;
        private final String json;

        public JsonBody(String fieldName, String json) {
            this.fieldName = fieldName;
            this.json = json;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getJson() {
            return json;
        }
    }

    public static class Builder {
        private byte[] body;
        private final List<FileBody> fileBodies = new ArrayList<>();

        /**
         * Sends these bytes as the whole body, in place of any parts.
         */
        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder addFile(String fieldName, String fileName, String contentType, byte[] data) {
            fileBodies.add(new FileBody(fieldName, fileName, contentType, data));
            return this;
        }

        public AAIMultipartRequestBody build() {
            return new AAIMultipartRequestBody(this);
        }
    }
}
