package com.ralranix.commonlibrary.db.dao;

import com.ralranix.commonlibrary.db.entity.OcrLogEntity;

import java.util.List;

/**
 * DAO for OcrLogEntity, which the database schema stores in log_table.
 */
public interface OcrLogDao {
    void insertLogs(OcrLogEntity... ocrLogEntities);

    void insertLog(OcrLogEntity ocrLog);

    void deleteLogs(OcrLogEntity... ocrLogEntities);

    List<OcrLogEntity> findLogsByInfo(String listCommand);

    OcrLogEntity findLogByPath(String path);

    OcrLogEntity getLatestLog();

    List<OcrLogEntity> getLogsPage(int page, int pageSize);
}
