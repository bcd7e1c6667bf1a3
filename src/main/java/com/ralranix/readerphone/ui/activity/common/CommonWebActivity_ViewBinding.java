/*
 * Binds the three views of CommonWebActivity's layout into its fields when constructed, and nulls
 * them again on unbind. findRequiredViewAsType throws when an id is missing or the view has
 * another type.
 */
package com.ralranix.readerphone.ui.activity.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
	private CommonWebActivity target;
	
	public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
		this.target = target;
		
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", FrameLayout.class);
	}
	
	@Override
	public void unbind() {
		CommonWebActivity target = this.target;
		// target is cleared by the first unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tvTitle = null;
		target.toolbar = null;
		target.webContent = null;
	}
}
