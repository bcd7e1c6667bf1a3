/*
 * Binds btnHttp and btnDevice from the layout into HomePageActivity, and nulls them again on
 * unbind.
 */
package com.ralranix.readerphone.ui.activity.example;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class HomePageActivity_ViewBinding implements Unbinder {
	private HomePageActivity target;
	
	public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
		this.target = target;
		
		target.btnHttp = Utils.findRequiredViewAsType(source, R.id.btn_http, "field 'btnHttp'", Button.class);
		target.btnDevice = Utils.findRequiredViewAsType(source, R.id.btn_device, "field 'btnDevice'", Button.class);
	}
	
	@Override
	public void unbind() {
		HomePageActivity target = this.target;
		// Unbinding twice throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.btnHttp = null;
		target.btnDevice = null;
	}
}
