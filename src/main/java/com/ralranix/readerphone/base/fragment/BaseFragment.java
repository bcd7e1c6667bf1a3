/*
 * Fragment base that gets its presenter from Dagger and ties the presenter to the view's lifetime.
 * The presenter is attached after the view exists, detached before the view is torn down, and
 * dropped on detach.
 */
package com.ralranix.readerphone.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralranix.readerphone.base.message.MessageView;
import com.ralranix.readerphone.base.presenter.Presenter;

import javax.inject.Inject;

/**
 * @Description: fragment基类 , 实现了{@link MessageView}
 */

public abstract class BaseFragment<T extends Presenter> extends AbstractSimpleFragment implements MessageView {

    @Inject
    protected T presenter;

    @Override
    public void onAttach(Activity activity) {
        // Injection comes before super.onAttach, so presenter is set before onViewCreated attaches
        // it.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detach comes before super, which unbinds the views.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(presenter != null){
            presenter = null;
        }

    }
}
