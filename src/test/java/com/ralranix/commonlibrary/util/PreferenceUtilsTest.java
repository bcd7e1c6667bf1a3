/*
 * Tests that PreferenceUtils returns the caller's default for a key that was never written and the
 * stored value once it has been written. getInstance is called first with the application, before
 * any static getter or putter is used.
 */
package com.ralranix.commonlibrary.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void defaultsHoldUntilAKeyIsWritten() {
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // serial_no is never written; RecordPresenter sends it as a form part, so it must be "".
        assertEquals("", PreferenceUtils.getString("serial_no"));
        assertEquals("x", PreferenceUtils.getStringWithDefault("user_token", "x"));
        // getInt returns the supplied default of 1 until first_launcher is written.
        assertEquals(1, PreferenceUtils.getInt("first_launcher", 1));

        PreferenceUtils.putString("user_token", "42");
        PreferenceUtils.putInt("first_launcher", 0);
        // Once a key is stored, its value wins over the default passed in.
        assertEquals("42", PreferenceUtils.getStringWithDefault("user_token", "x"));
        assertEquals(0, PreferenceUtils.getInt("first_launcher", 1));
    }
}
