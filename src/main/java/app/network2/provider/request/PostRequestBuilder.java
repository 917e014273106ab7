/*
 * Params are collected into the shared map and files into a list; build() returns a CallBuilder
 * whose body, made when the call is created, is a form body when there are no files and a
 * multipart form otherwise.
 */
package app.network2.provider.request;

import app.network2.provider.call.CallBuilder;
import app.network2.provider.call.ConfiguredCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST builder: params alone are sent form-encoded, params with files as multipart/form-data.
 */
public class PostRequestBuilder extends RequestBuilder {
    public final List<FileInput> files = new ArrayList<>();

    public PostRequestBuilder addParam(String name, String value) {
        // Created on first use; LinkedHashMap keeps fields in the order they were added, and a
        // repeated name replaces its value.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(name, value);
        return this;
    }

    public PostRequestBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public ConfiguredCall build() {
        final Map<String, String> formParams = params;
        // Files are copied here, but formParams is the same map, so params added after build()
        // still reach the body, which is made only when newCall runs.
        final List<FileInput> fileInputs = new ArrayList<>(files);
        return new CallBuilder(url, tag, params, headers, id) {
            @Override
            public RequestBody buildRequestBody() {
                // With no files and no params this is still an empty form body, so the request
                // stays a POST.
                if (fileInputs.isEmpty()) {
                    FormBody.Builder builder = new FormBody.Builder();
                    if (formParams != null) {
                        for (Map.Entry<String, String> entry : formParams.entrySet()) {
                            builder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    return builder.build();
                }
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (formParams != null) {
                    for (Map.Entry<String, String> entry : formParams.entrySet()) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
                for (FileInput input : fileInputs) {
                    // Each file is sent as application/octet-stream after all the plain fields,
                    // e.g. a=1 then file part f named x.jpg.
                    builder.addFormDataPart(input.name, input.filename,
                            RequestBody.create(MediaType.parse("application/octet-stream"), input.file));
                }
                return builder.build();
            }
        }.build();
    }

    public static class FileInput {
        public final String name;
        public final String filename;
        public final File file;

        public FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
