package com.ralranix.commonlibrary.db.dao;

import com.ralranix.commonlibrary.db.entity.HistoryEntity;

import java.util.List;

public interface HistoryDao {
    /**
     * Returns at most 30 entries, highest id first.
     */
    List<HistoryEntity> getAll();

    void insert(HistoryEntity... histories);

    // Writes the given entries back with UPDATE OR REPLACE.
    void update(HistoryEntity... histories);

    void deleteAll();

    HistoryEntity findByTag(String tagName);
}
