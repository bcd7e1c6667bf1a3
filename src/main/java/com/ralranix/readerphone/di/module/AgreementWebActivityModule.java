/*
 * Subcomponent interface extending AndroidInjector<AgreementWebActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.account.AgreementWebActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 用户协议网页
 * </pre>
 */
public abstract class AgreementWebActivityModule {

    public interface AgreementWebActivitySubcomponent extends AndroidInjector<AgreementWebActivity> {
        abstract class Builder extends AndroidInjector.Builder<AgreementWebActivity> {

        }
    }
}
