/*
 * Dagger factory for FeedbackSubmitPresenter. get calls create, which draws a fresh DataManager
 * from the provider and wraps it in a new presenter. createWith does the same from a DataManager
 * passed in, skipping the provider.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedbackSubmitPresenterFactory implements Factory<FeedbackSubmitPresenter> {
    private Provider<DataManager> providerOfCore;

    public FeedbackSubmitPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public FeedbackSubmitPresenter get() {
        return create();
    }

    public FeedbackSubmitPresenter create() {
        return new FeedbackSubmitPresenter(providerOfCore.get());
    }

    public static FeedbackSubmitPresenter createWith(DataManager repository) {
        return new FeedbackSubmitPresenter(repository);
    }
}
