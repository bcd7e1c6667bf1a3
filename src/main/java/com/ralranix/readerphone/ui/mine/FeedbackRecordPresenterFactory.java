/*
 * Dagger factory for FeedbackRecordPresenter. Each get goes through create, which asks the
 * provider for a DataManager and returns a new presenter. The static createWith takes the
 * DataManager directly, for callers that already hold one.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedbackRecordPresenterFactory implements Factory<FeedbackRecordPresenter> {
    private Provider<DataManager> providerOfCore;

    public FeedbackRecordPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public FeedbackRecordPresenter get() {
        return create();
    }

    public FeedbackRecordPresenter create() {
        return new FeedbackRecordPresenter(providerOfCore.get());
    }

    public static FeedbackRecordPresenter createWith(DataManager repository) {
        return new FeedbackRecordPresenter(repository);
    }
}
