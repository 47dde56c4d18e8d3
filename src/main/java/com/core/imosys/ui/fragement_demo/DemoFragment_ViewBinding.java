/*
 * Binds DemoFragment's nativeAdsView from a root view and clears it again on unbind; an instance
 * can be unbound only once.
 */
package com.core.imosys.ui.fragement_demo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.core.imosys.ui.custom.NativeAdsView;
import com.omgapps.sleep.samppo.R;

public class DemoFragment_ViewBinding implements Unbinder {
  private DemoFragment target;

  public DemoFragment_ViewBinding(DemoFragment target, View source) {
    this.target = target;

    // Fails when source has no view with R.id.nativeAdsView or that view is not a NativeAdsView.
    target.nativeAdsView = Utils.findRequiredViewAsType(source, R.id.nativeAdsView, "field 'nativeAdsView'", NativeAdsView.class);
  }

  @Override
  public void unbind() {
    DemoFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdsView = null;
  }
}
