/*
 * Dagger factory for OkHttpClient. Each get call pulls a builder from builderProvider and lets
 * NetworkModule.provideOkHttpClient add interceptors, the cache and timeouts before building the
 * client.
 */
package com.ralranix.readerphone.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance();
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new OkHttpClientFactory(module, builderProvider);
  }

  public OkHttpClient provideInstance() {
    // A new client is built on every call. If builderProvider ever handed back the same builder
    // twice, its interceptor list would grow with each call.
    return Preconditions.checkNotNull(module.provideOkHttpClient(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
