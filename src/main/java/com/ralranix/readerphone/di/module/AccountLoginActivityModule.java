/*
 * Subcomponent interface extending AndroidInjector<AccountLoginActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 账号登录页面
 * </pre>
 */
public abstract class AccountLoginActivityModule {

    public interface AccountLoginActivitySubcomponent extends AndroidInjector<AccountLoginActivity> {
        abstract class Builder extends AndroidInjector.Builder<AccountLoginActivity> {

        }
    }
}
