/*
 * Adds file attachments and a body-type choice to BaseRequest. Both are read when RxRequest sends
 * the request, and any attached file forces a multipart body.
 */
package com.lantavo.arms.http.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A request whose body may carry files besides the form parameters.
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    /**
     * How the body is sent: PART as multipart/form-data, BODY as a url-encoded form.
     */
    public enum UploadType {
        PART, BODY
    }

    /** A file with the parameter name it is sent under. */
    public static class FileParam {
        public final String key;
        public final File file;

        FileParam(String key, File file) {
            this.key = key;
            this.file = file;
        }
    }

    protected final List<FileParam> files = new ArrayList<>();
    /**
     * Without files or PART, requests go as url-encoded forms.
     */
    protected UploadType uploadType = UploadType.BODY;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    /**
     * Attaches the files under one parameter name. The listener is for upload progress; none is
     * reported.
     */
    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> fileList, Object progressListener) {
        // A null list and null entries are skipped. Each file becomes its own part under the same
        // key, so a key may repeat.
        if (fileList != null) {
            for (File file : fileList) {
                if (file != null) {
                    files.add(new FileParam(key, file));
                }
            }
        }
        return (R) this;
    }

    public void setUploadType(UploadType type) {
        uploadType = type;
    }
}
