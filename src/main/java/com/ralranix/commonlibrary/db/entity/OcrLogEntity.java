/*
 * Plain holder for one log row, with nine fields and no behaviour beyond getters and setters. The
 * times are kept as strings, so any format or parsing rule belongs to whoever fills them. uid is
 * the only long field, while id and no are ints. Unset fields stay 0 for numbers and null for
 * strings.
 */
package com.ralranix.commonlibrary.db.entity;

/**
 * Row of log_table (columns in BaseDatabase_Impl).
 */
public class OcrLogEntity {
    private int id;
    private String createTime;
    /**
     * Held as a long, so setUid accepts values beyond the int range that id and no are limited to.
     */
    private long uid;
    private String log;
    private int no;
    private String content;
    private String time;
    private String imagePath;
    private String fingerLocation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFingerLocation() {
        return fingerLocation;
    }

    public void setFingerLocation(String fingerLocation) {
        this.fingerLocation = fingerLocation;
    }
}
