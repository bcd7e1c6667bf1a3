/*
 * Dagger Factory that builds a new HttpHelperImpl on every get(), taking the ApiService from its
 * Provider at that moment. newHttpHelperImpl builds one directly from a given ApiService. Both can
 * reach the package-private constructor because they share its package.
 */
package com.ralranix.readerphone.core.http;

import com.ralranix.readerphone.core.http.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpHelperImpl_Factory implements Factory<HttpHelperImpl> {
  private final Provider<ApiService> serviceProvider;

  public HttpHelperImpl_Factory(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HttpHelperImpl get() {
    return new HttpHelperImpl(serviceProvider.get());
  }

  public static HttpHelperImpl_Factory create(Provider<ApiService> serviceProvider) {
    return new HttpHelperImpl_Factory(serviceProvider);
  }

  public static HttpHelperImpl newHttpHelperImpl(ApiService service) {
    return new HttpHelperImpl(service);
  }
}
