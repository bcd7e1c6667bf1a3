/*
 * Declares one accessor, getPinyin, for types that carry a pinyin string.
 */
package com.ralranix.counttrypickerlibrary.entity;

public interface PyEntity {
    String getPinyin();
}
