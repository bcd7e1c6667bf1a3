/*
 * Looks up the toolbar in the given view tree, stores it on the activity, and sets it back to null
 * on unbind so the activity no longer refers to that view.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class MineWeChatActivity_ViewBinding implements Unbinder {
  private MineWeChatActivity target;

  public MineWeChatActivity_ViewBinding(MineWeChatActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MineWeChatActivity target = this.target;
    // Unbinding twice is an error, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
