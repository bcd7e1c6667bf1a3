/*
 * Dagger factory for HttpHelper. Each get call takes an HttpHelperImpl from implProvider and
 * passes it through AppModule.bindHttpHelper, which returns that same object typed as the
 * interface.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.core.http.HttpHelper;
import com.ralranix.readerphone.core.http.HttpHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpHelperFactory implements Factory<HttpHelper> {
  private final AppModule module;

  private final Provider<HttpHelperImpl> implProvider;

  public HttpHelperFactory(AppModule module, Provider<HttpHelperImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public HttpHelper get() {
    return provideInstance();
  }

  public static HttpHelperFactory create(AppModule module, Provider<HttpHelperImpl> implProvider) {
    return new HttpHelperFactory(module, implProvider);
  }

  public HttpHelper provideInstance() {
    // Because bindHttpHelper only returns its argument, a null from implProvider surfaces here as
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(module.bindHttpHelper(implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
