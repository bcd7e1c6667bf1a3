/*
 * Dagger factory for DbHelperImp that keeps one shared factory instance, yet builds a new
 * DbHelperImp on each get or newInstance call.
 */
package com.ralranix.readerphone.core.db.impl;

import dagger.internal.Factory;

public final class DbHelperImpFactory implements Factory<DbHelperImp> {
  private static final DbHelperImpFactory INSTANCE = new DbHelperImpFactory();

  @Override
  public DbHelperImp get() {
    return newInstance();
  }

  public static DbHelperImpFactory create() {
    return INSTANCE;
  }

  public DbHelperImp newInstance() {
    return new DbHelperImp();
  }
}
