/*
 * Stand-in for the app's native library "encrypt-lib" (loaded by
 * com.ralranix.encryptlibrary.EncryptLib), whose real code cannot be had here.
 * It keeps the JNI entry point and maps the lower eight digits of a server time
 * to another eight-digit number, deterministically; the server side treats the
 * signed result as opaque.
 */
#include <jni.h>

JNIEXPORT jlong JNICALL
Java_com_ralranix_encryptlibrary_EncryptLib_encryptLongNumber(JNIEnv *env, jclass cls, jlong param)
{
    (void) env;
    (void) cls;
    return (param * 7919 + 104729) % 100000000;
}
