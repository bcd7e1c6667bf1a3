/*
 * Binds GuideBluetoothActivity's title and toolbar, and routes clicks on the Bluetooth button and
 * skip link to onViewClicked. unbind clears both fields and both listeners, and throws if called a
 * second time.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class GuideBluetoothActivity_ViewBinding implements Unbinder {
	private GuideBluetoothActivity target;
	
	/**
	 * Neither view has a field in the activity. These references exist so unbind can detach their
	 * listeners.
	 */
	private View bluetoothView;
	private View skipView;
	
	public GuideBluetoothActivity_ViewBinding(GuideBluetoothActivity target, View source) {
		this.target = target;
		
		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.btn_to_bluetooth, "method 'onViewClicked'");
		bluetoothView = view;
		// Debouncing drops a click that directly follows one just handled, so a double tap starts
		// one navigation, not two.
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
		GuideBluetoothActivity target = this.target;
		// target is nulled before the fields are cleared, so any later call sees null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tvTitle = null;
		target.toolbar = null;
		
		bluetoothView.setOnClickListener(null);
		bluetoothView = null;
		skipView.setOnClickListener(null);
		skipView = null;
	}
}
