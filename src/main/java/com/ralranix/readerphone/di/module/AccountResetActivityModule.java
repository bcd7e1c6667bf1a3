/*
 * Subcomponent interface extending AndroidInjector<AccountResetActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.account.AccountResetActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 账号重置密码页面
 * </pre>
 */
public abstract class AccountResetActivityModule {

    public interface AccountResetActivitySubcomponent extends AndroidInjector<AccountResetActivity> {
        abstract class Builder extends AndroidInjector.Builder<AccountResetActivity> {

        }
    }
}
