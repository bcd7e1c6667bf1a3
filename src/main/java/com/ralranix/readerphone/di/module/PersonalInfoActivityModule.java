/*
 * Subcomponent interface extending AndroidInjector<PersonalInfoActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.PersonalInfoActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 个人信息
 * </pre>
 */

public abstract class PersonalInfoActivityModule {

    public interface PersonalInfoActivitySubcomponent extends AndroidInjector<PersonalInfoActivity> {
        abstract class Builder extends AndroidInjector.Builder<PersonalInfoActivity>{}
    }
}
