/*
 * Dagger factory for Retrofit. Each get call takes a builder and an OkHttpClient from their
 * providers and passes both to NetworkModule.createRetrofit, which configures the base URL,
 * client, RxJava2 adapter and Gson converter.
 */
package com.ralranix.readerphone.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance();
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(module, builderProvider, clientProvider);
  }

  public Retrofit provideInstance() {
    // The builder provider is queried before the client provider. A new Retrofit is built on every
    // call, and a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.createRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
