/*
 * Tests ValidationUtils.isMobileNumber: exactly eleven digits, starting with 1 followed by a digit
 * from 3 to 9.
 */
package com.ralranix.commonlibrary.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationUtilsTest {

    @Test
    public void acceptsOnlyElevenDigitsFrom13To19() {
        assertTrue(ValidationUtils.isMobileNumber("13812345678"));
        assertTrue(ValidationUtils.isMobileNumber("19912345678"));
        // A second digit of 2 is rejected. Ten or twelve digits fail the length check, and a
        // letter or null is rejected without throwing.
        assertFalse(ValidationUtils.isMobileNumber("12812345678"));
        assertFalse(ValidationUtils.isMobileNumber("1381234567"));
        assertFalse(ValidationUtils.isMobileNumber("138123456789"));
        assertFalse(ValidationUtils.isMobileNumber("1381234567a"));
        assertFalse(ValidationUtils.isMobileNumber(null));
    }
}
