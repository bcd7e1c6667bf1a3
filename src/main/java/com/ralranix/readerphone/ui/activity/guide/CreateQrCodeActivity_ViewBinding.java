/*
 * Wires CreateQrCodeActivity to its layout. Five views go into its fields, and the quit link and
 * done button both call onViewClicked through debouncing listeners. unbind clears the fields,
 * detaches both listeners, and may run only once.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class CreateQrCodeActivity_ViewBinding implements Unbinder {
	private CreateQrCodeActivity target;
	
	/**
	 * These references are kept only so unbind can remove the listeners set here.
	 */
	private View quitView;
	private View doneView;
	
	public CreateQrCodeActivity_ViewBinding(CreateQrCodeActivity target, View source) {
		this.target = target;
		
		View view;
		target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
		target.tvStep02 = Utils.findRequiredViewAsType(source, R.id.tv_step_02, "field 'tvStep02'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// tv_quit is both a field and a click target. It is looked up once as a plain View, then
		// cast for the field and reused for the listener.
		view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onViewClicked'");
		target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
		quitView = view;
		// The debouncing listener drops clicks that arrive just after one it has handled, so a
		// quick double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// btn_done has no field and is looked up only to attach its click handler.
		view = Utils.findRequiredView(source, R.id.btn_done, "method 'onViewClicked'");
		doneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}
	
	@Override
	public void unbind() {
		CreateQrCodeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.ivQrCode = null;
		target.tvStep02 = null;
		target.tvTitle = null;
		target.tvQuit = null;
		target.toolbar = null;
		
		// Removing the listeners releases the anonymous classes, which hold a reference to the
		// activity.
		quitView.setOnClickListener(null);
		quitView = null;
		doneView.setOnClickListener(null);
		doneView = null;
	}
}
