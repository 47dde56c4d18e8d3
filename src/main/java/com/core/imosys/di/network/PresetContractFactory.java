/*
 * Exposes a PresetPresenterImpl as the PresetPresenter contract that the preset fragment receives.
 * Each get takes a presenter from the provider, sends it through
 * ActivityModule.providePresetContract and throws on a null result. Nothing is cached, so repeated
 * gets repeat the whole chain, including the presenter's construction when the provider is
 * unscoped.
 */
package com.core.imosys.di.network;

import com.core.imosys.ui.preset.PresetPresenter;
import com.core.imosys.ui.preset.PresetPresenterImpl;
import com.core.imosys.ui.preset.PresetView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresetContractFactory implements Factory {
  private final ActivityModule module;

  /**
   * Provides the concrete implementation that is exposed under the interface type.
   */
  private final Provider<PresetPresenterImpl<PresetView>> presetPresenterProvider;

  public PresetContractFactory(
      ActivityModule module,
      Provider<PresetPresenterImpl<PresetView>> presetPresenterProvider) {
    assert module != null;
    this.module = module;
    assert presetPresenterProvider != null;
    this.presetPresenterProvider = presetPresenterProvider;
  }

  public static Factory<PresetPresenter<PresetView>> create(
      ActivityModule module,
      Provider<PresetPresenterImpl<PresetView>> presetPresenterProvider) {
    return new PresetContractFactory(module, presetPresenterProvider);
  }

  /**
   * The presenter comes from the provider, and the module returns that same object typed as
   * PresetPresenter.
   */
  public PresetPresenter<PresetView> getPresetContract() {
    return Preconditions.checkNotNull(
        module.providePresetContract(presetPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getPresetContract();
	}
}
