/*
 * Finds four required views of a NativeAdsView by id and stores them, each cast to its type, in
 * the adsIcon, adsTitle, adsInstall and adsRoot fields. No listeners are attached, so unbind only
 * has to null those fields.
 */
package com.core.imosys.ui.custom;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class NativeAdsView_ViewBinding implements Unbinder {
  private NativeAdsView target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing or the view has the
   * wrong type, leaving fields bound before it already set.
   */
  public NativeAdsView_ViewBinding(NativeAdsView target, View source) {
    this.target = target;

    target.adsIcon = Utils.findRequiredViewAsType(source, R.id.ads_icon, "field 'adsIcon'", ImageView.class);
    target.adsTitle = Utils.findRequiredViewAsType(source, R.id.ads_title, "field 'adsTitle'", TextView.class);
    target.adsInstall = Utils.findRequiredViewAsType(source, R.id.ads_install, "field 'adsInstall'", Button.class);
    target.adsRoot = Utils.findRequiredViewAsType(source, R.id.ads_root, "field 'adsRoot'", CardView.class);
  }

  @Override
  public void unbind() {
    NativeAdsView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsIcon = null;
    target.adsTitle = null;
    target.adsInstall = null;
    target.adsRoot = null;
  }
}
