/*
 * Declares the OcrLogEntity data operations: varargs insert and update, single delete, lookups by
 * info or path, the last entry, and offset/limit paging.
 */
package com.ralranix.commonlibrary.db.dao;

import com.ralranix.commonlibrary.db.entity.OcrLogEntity;

import java.util.List;

public interface OcrLogDao {
    void insert(OcrLogEntity... ocrLogEntities);

    void delete(OcrLogEntity ocrLog);

    void update(OcrLogEntity... ocrLogEntities);

    List<OcrLogEntity> findByName(String info);

    OcrLogEntity findByPath(String path);

    OcrLogEntity getLast();

    List<OcrLogEntity> getPage(int offset, int limit);
}
