/*
 * Writes AppApplication's package-private activityInjector field directly, so it can be set
 * without going through the component's inject call.
 */
package com.ralranix.readerphone.app;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class AppApplicationInjector {
    public static void setActivityInjector(AppApplication app, DispatchingAndroidInjector<Activity> injector) {
        app.activityInjector = injector;
    }
}
