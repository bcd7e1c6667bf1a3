/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife and
 * loads data in the Fragmentation library's lazy-init callback. Subclasses supply getLayoutId and
 * initData and may override initView.
 */
package com.ralranix.readerphone.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class AbstractSimpleFragment extends SupportFragment {

    private Unbinder unbinder;
    public boolean finishOnBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView, so overrides can use the bound fields.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is skipped, and the field is cleared so a second call does nothing.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void initView() {

    }

    protected abstract int getLayoutId();

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    protected abstract void initData();

    @Override
    public boolean onBackPressedSupport() {
        int count = getChildFragmentManager().getBackStackEntryCount();
        // With two or more child back-stack entries the top child is popped. Otherwise the
        // activity finishes only when finishOnBack is set. Every branch returns true, so the back
        // event is always consumed here.
        if (count > 1) {
            popChild();
        } else {
            if (finishOnBack) {
                _mActivity.finish();
                return true;
            }
        }
        return true;
    }
}
