/*
 * Turns onCreate into a fixed template. Subclasses supply a layout id and three hooks, and this
 * class inflates the layout, binds views with ButterKnife and then calls the hooks. onDestroy
 * releases the bindings.
 */
package com.ralranix.readerphone.base.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 抽象Activity的定义
 */
public abstract class AbstractSimpleActivity extends SupportActivity {

    /**
     * Set to this in onCreate after binding, so it is still null in any code that runs earlier.
     */
    protected AbstractSimpleActivity activity;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fixed order: layout from getLayoutId(), then view binding, then onViewCreated(),
        // initListeners() and initData(). All three can rely on bound views.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        unbinder = ButterKnife.bind(this);

        activity = this;

        onViewCreated();

        initListeners();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unbinding when binding produced the EMPTY unbinder. The field is nulled so a
        // second pass through onDestroy does nothing.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    //绑定布局后首先调用
    protected abstract void onViewCreated();
    //布局资源id
    protected abstract int getLayoutId();
    //初始化监控器
    protected abstract void initListeners();
    //初始化数据
    protected abstract void initData();
}
