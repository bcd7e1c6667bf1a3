/*
 * Read-only version record with a version number, description and file size, all kept as strings.
 * toString prints all three and shows missing fields as null.
 */
package com.ralranix.readerphone.core.http.domain;

/**
 * 版本信息
 */
public class VersionBean {
    private String version_num;
    private String description;
    private String file_size;

    public String getVersion_num() {
        return version_num;
    }

    public String getDescription() {
        return description;
    }

    public String getFile_size() {
        return file_size;
    }

    @Override
    public String toString() {
        return "VersionBean{version_num='" + version_num + "', description='" + description
                + "', file_size='" + file_size + "'}";
    }
}
