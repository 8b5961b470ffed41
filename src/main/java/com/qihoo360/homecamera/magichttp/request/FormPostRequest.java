/*
 * Builds the POST body for a form request from the inherited params and an optional list of file
 * parts. With no files it sends a url-encoded form. With any file it switches to
 * multipart/form-data, carrying each non-null param as a text part and each file as a part whose
 * media type is guessed from its file name.
 */
package com.qihoo360.homecamera.magichttp.request;

import com.qihoo360.homecamera.magichttp.model.upload.FormPart;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class FormPostRequest extends RequestBase {

    private List<FormPart> files;

    public FormPostRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers, List<FormPart> files) {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    protected RequestBody buildBody() {
        RequestBody requestBody;
        // A null list and an empty list both take the url-encoded path.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            addFormFields(builder);
            requestBody = builder.build();
        } else {
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            addFormFields(requestBuilder);
            for (int i = 0; i < files.size(); i++) {
                FormPart formPart = files.get(i);
                String fileName = formPart.fileName;
                // Looks the name up in the JDK file-name map; a name it has no entry for, such as
                // one without an extension, falls back to application/octet-stream below.
                String mediaType = URLConnection.getFileNameMap().getContentTypeFor(fileName);
                if (mediaType == null) {
                    mediaType = "application/octet-stream";
                }
                RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType), formPart.file);
                requestBuilder.addFormDataPart(formPart.name, formPart.fileName, fileBody);
            }

            requestBody = requestBuilder.build();
        }
        return requestBody;
    }

    /**
     * Returns the built body as is, so the request carries exactly what buildBody produced.
     */
    @Override
    protected RequestBody wrapBody(RequestBody body) {
        return body;
    }

    private void addFormFields(FormBody.Builder builder) {
        if (params == null || params.isEmpty()) {
            builder.add("1", "1");// 无参数时添加占位字段
            return;
        }
        String field;
        // Null values are skipped rather than sent as the text null; other values are sent via
        // toString.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            field = value == null ? null : value.toString();
            if (field != null) {
                builder.add(key, field);
            }
        }
    }

    private void addFormFields(MultipartBody.Builder builder) {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                // Each param gets its own Content-Disposition header and a body with no media
                // type; the key is placed into the header verbatim.
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, params.get(key).toString()));
            }
        }
    }

    @Override
    protected Request buildRequest(Request.Builder requestBuilder, RequestBody body) {
        return requestBuilder.post(body).build();
    }

    /**
     * Appends the base description, then each file part followed by two spaces.
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(super.toString());
        if (files == null) {
            return result.toString();
        }
        for (FormPart part : files) {
            result.append(part.toString() + "  ");
        }
        return result.toString();
    }

}
