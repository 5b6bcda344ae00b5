package com.zentetro.common.appcommon.entity;

import java.io.Serializable;

/**
 * An uploaded image as the upload endpoints return it: halfPath is the path on the file server
 * (what forms submit), fullPath the complete url (what is shown).
 */
public class UploadFile implements Serializable {

    private String halfPath;

    private String fullPath;

    public String getHalfPath() {
        return halfPath;
    }

    public void setHalfPath(String halfPath) {
        this.halfPath = halfPath;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
