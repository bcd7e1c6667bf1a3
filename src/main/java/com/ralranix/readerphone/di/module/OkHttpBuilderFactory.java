/*
 * Factory that calls NetworkModule.provideOkHttpBuilder on every get, and that method creates a
 * new OkHttpClient.Builder each time.
 */
package com.ralranix.readerphone.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public OkHttpBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideInstance();
  }

  public static OkHttpBuilderFactory create(NetworkModule module) {
    return new OkHttpBuilderFactory(module);
  }

  public OkHttpClient.Builder provideInstance() {
    // A fresh builder per call means each client starts unconfigured, which matters because
    // provideOkHttpClient appends interceptors to the builder it receives.
    return Preconditions.checkNotNull(module.provideOkHttpBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
