/*
 * Describes the newest app version: whether to update, whether the update is forced, version,
 * download URL, title, size and change lines.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Newest app version; needUpdate 1 means an update is offered.
 */
public class UpdateVersionResult {

    private int needUpdate;
    /**
     * needUpdate is an int and forceUpdate a boolean; nothing here ties them, and they read 0 and
     * false on a bare instance.
     */
    private boolean forceUpdate;
    private String latestVersion;
    private String downloadUrl;
    private String title;
    private String size;
    private List<String> content;

    public int getNeedUpdate() {
        return needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public List<String> getContent() {
        return content;
    }
}
