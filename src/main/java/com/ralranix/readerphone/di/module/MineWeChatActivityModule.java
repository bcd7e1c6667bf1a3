/*
 * Subcomponent interface extending AndroidInjector<MineWeChatActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.MineWeChatActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 微信绑定
 * </pre>
 */
public abstract class MineWeChatActivityModule {

    public interface MineWeChatActivitySubcomponent extends AndroidInjector<MineWeChatActivity> {
        abstract class Builder extends AndroidInjector.Builder<MineWeChatActivity>{}
    }
}
