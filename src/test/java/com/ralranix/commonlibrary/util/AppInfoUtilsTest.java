/*
 * Tests AppInfoUtils.isNewerVersion, which is true only when the first version is strictly greater
 * than the second, compared part by part as numbers.
 */
package com.ralranix.commonlibrary.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppInfoUtilsTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(AppInfoUtils.isNewerVersion("2.4.0", "2.3.9"));
        // The comparison is numeric, not textual: 10 beats 9, although "10" sorts before "9" as
        // text.
        assertTrue(AppInfoUtils.isNewerVersion("2.10", "2.9"));
        assertFalse(AppInfoUtils.isNewerVersion("2.3.9", "2.4.0"));
        assertFalse(AppInfoUtils.isNewerVersion("2.3.9", "2.3.9"));
    }

    @Test
    public void missingPartsPrefixesAndNullCountAsZero() {
        // Missing parts count as zero, so 2.3 equals 2.3.0 and is not newer. The leading V is
        // ignored, null is never newer, and any version beats an empty string.
        assertFalse(AppInfoUtils.isNewerVersion("2.3", "2.3.0"));
        assertTrue(AppInfoUtils.isNewerVersion("V2.4", "2.3.9"));
        assertFalse(AppInfoUtils.isNewerVersion(null, "2.3.9"));
        assertTrue(AppInfoUtils.isNewerVersion("1.0", ""));
    }
}
