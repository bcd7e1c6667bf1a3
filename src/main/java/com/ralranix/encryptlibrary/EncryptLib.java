/*
 * Exposes one native static method that maps a long to another long, implemented in encrypt-lib.
 */
package com.ralranix.encryptlibrary;

public class EncryptLib {
    // Loads the 'encrypt-lib' native library when the class is first used.
    static {
        System.loadLibrary("encrypt-lib");
    }

    public static native long encryptLongNumber(long param);

}
