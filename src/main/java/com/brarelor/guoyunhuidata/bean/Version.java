/*
 * Plain data holder for the answer to the update check.
 */
package com.brarelor.guoyunhuidata.bean;

/**
 * The newest app version (getNewestVersion): versionCode, what is new, and the apk's URL.
 */
public class Version {
    /**
     * An int, so it can be compared directly with the installed version code; a missing value
     * reads as 0, which is never above a real Android version code.
     */
    private int version_code;
    private String description;
    private String path_res;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath_res() {
        return path_res;
    }

    public void setPath_res(String path_res) {
        this.path_res = path_res;
    }
}
