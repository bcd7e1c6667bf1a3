/*
 * Adds one shared InputFilter instance to each given field, after the filters the field already
 * has, so those filters run first.
 */
package com.ralranix.commonlibrary.util;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 输入过滤工具类
 */
public class InputFilterUtils {

    /**
     * Rejects whitespace typed or pasted into the fields; filters already set stay in place.
     */
    public static void applyInputFilters(EditText... editTexts) {
        InputFilter noWhitespace = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (!Character.isWhitespace(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            // Returning null accepts the source unchanged. Pasting "a b" gives 3 characters, of
            // which 2 are kept, so "ab" is inserted instead.
            return kept.length() == end - start ? null : kept;
        };
        for (EditText editText : editTexts) {
            // Copies into an array one slot longer, leaving the last slot free for the new filter.
            InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
            filters[filters.length - 1] = noWhitespace;
            editText.setFilters(filters);
        }
    }
}
