/*
 * Binds GuideInputActivity's two input fields, title and toolbar, and routes clicks on the OK
 * button and skip link to onViewClicked through debouncing listeners. unbind clears the four
 * fields and detaches both listeners, and may run only once.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class GuideInputActivity_ViewBinding implements Unbinder {
	private GuideInputActivity target;
	
	/**
	 * The activity has no fields for these buttons, so the binding keeps them in order to remove
	 * their listeners in unbind.
	 */
	private View okView;
	private View skipView;
	
	public GuideInputActivity_ViewBinding(GuideInputActivity target, View source) {
		this.target = target;
		
		View view;
		target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'etWifiPwd'", EditText.class);
		target.etWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'etWifiSsid'", EditText.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
		okView = view;
		// A tap directly after a handled one is dropped, so validation and navigation run once for
		// a quick double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
		skipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}
	
	@Override
	public void unbind() {
		GuideInputActivity target = this.target;
		// The first unbind sets target to null, so a later call throws instead of touching the
		// cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.etWifiPwd = null;
		target.etWifiSsid = null;
		target.tvTitle = null;
		target.toolbar = null;
		
		// Removing the listeners releases the anonymous classes, which hold the activity.
		okView.setOnClickListener(null);
		okView = null;
		skipView.setOnClickListener(null);
		skipView = null;
	}
}
