/*
 * Adds nothing to BaseFragment except narrowing the presenter type to BasePresenter.
 */
package com.ralranix.readerphone.base.fragment;

import com.ralranix.readerphone.base.presenter.BasePresenter;

public abstract class BaseRootFragment<T extends BasePresenter> extends BaseFragment<T> {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
