/*
 * Dagger factory for DataManager. Each get call asks both providers for their current objects and
 * passes them to AppModule.provideRepository, which constructs a new DataManager every time.
 * Whether the helpers are shared between DataManagers depends entirely on the providers passed in.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.db.DbHelper;
import com.ralranix.readerphone.core.http.HttpHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<HttpHelper> httpHelperProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public RepositoryFactory(AppModule module, Provider<HttpHelper> httpHelperProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.module = module;
    this.httpHelperProvider = httpHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public DataManager get() {
    return provideInstance();
  }

  public static RepositoryFactory create(AppModule module, Provider<HttpHelper> httpHelperProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new RepositoryFactory(module, httpHelperProvider, dbHelperProvider);
  }

  public DataManager provideInstance() {
    // Java evaluates the arguments left to right, so httpHelperProvider is queried before
    // dbHelperProvider. A null result from provideRepository throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideRepository(httpHelperProvider.get(), dbHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
