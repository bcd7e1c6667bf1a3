/*
 * Plain holder for one history row: a numeric id plus a tag name and a content string, read and
 * written only through getters and setters, with no checks on any value.
 */
package com.ralranix.commonlibrary.db.entity;

/**
 * Row of history_table (columns in BaseDatabase_Impl).
 */
public class HistoryEntity {
    private int id;
    private String tagName;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
