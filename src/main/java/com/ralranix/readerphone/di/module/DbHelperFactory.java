/*
 * Dagger factory that builds a DbHelper by passing a DbHelperImp from its provider to
 * AppModule.provideDbHelper. Each get asks the provider and the module again, with no caching in
 * this class.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.core.db.DbHelper;
import com.ralranix.readerphone.core.db.impl.DbHelperImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbHelperFactory implements Factory<DbHelper> {
  private final AppModule module;

  private final Provider<DbHelperImp> dataSourceProvider;

  public DbHelperFactory(AppModule module, Provider<DbHelperImp> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DbHelper get() {
    return provideInstance();
  }

  public static DbHelperFactory create(AppModule module, Provider<DbHelperImp> dataSourceProvider) {
    return new DbHelperFactory(module, dataSourceProvider);
  }

  public DbHelper provideInstance() {
    // A null from the module fails here with a NullPointerException, because the provides method
    // is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideDbHelper(dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
