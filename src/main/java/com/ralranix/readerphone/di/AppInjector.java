/*
 * Injection entry point that fills the dependencies of an AppApplication instance.
 */
package com.ralranix.readerphone.di;

import com.ralranix.readerphone.app.AppApplication;

public interface AppInjector {
    void inject(AppApplication app);
}
