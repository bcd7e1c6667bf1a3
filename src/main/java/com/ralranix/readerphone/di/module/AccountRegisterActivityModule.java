/*
 * Subcomponent interface extending AndroidInjector<AccountRegisterActivity>, with a nested
 * abstract Builder extending AndroidInjector.Builder for that same activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.account.AccountRegisterActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 账号注册页面
 * </pre>
 */
public abstract class AccountRegisterActivityModule {

    public interface AccountRegisterActivitySubcomponent extends AndroidInjector<AccountRegisterActivity> {
        abstract class Builder extends AndroidInjector.Builder<AccountRegisterActivity> {

        }
    }
}
