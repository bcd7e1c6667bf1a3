/*
 * Factory that always returns the AppApplication stored in AppModule, so every get call yields
 * that same instance.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.app.AppApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppApplicationFactory implements Factory<AppApplication> {
  private final AppModule module;

  public AppApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppApplication get() {
    return provideInstance();
  }

  public static AppApplicationFactory create(AppModule module) {
    return new AppApplicationFactory(module);
  }

  public AppApplication provideInstance() {
    // Throws NullPointerException here if AppModule was constructed with a null application.
    return Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
