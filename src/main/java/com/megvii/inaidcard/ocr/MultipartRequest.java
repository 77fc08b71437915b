package com.megvii.inaidcard.ocr;

/**
 * A POST whose body is the FormData set on it; the reply is read as a String.
 */
public class MultipartRequest extends FormRequest {
    private FormData formData;

    public MultipartRequest(String url, NetResponse.SuccessListener successListener,
                            NetResponse.ErrorListener errorListener) {
        super(METHOD_POST, url, successListener, errorListener);
    }

    public void setFormData(FormData formData) {
        this.formData = formData;
    }

    @Override
    public String getBodyContentType() {
        return formData == null ? super.getBodyContentType() : formData.getContentType();
    }

    @Override
    public byte[] getBody() throws NetworkAuthError {
        return formData == null ? super.getBody() : formData.toBytes();
    }
}
