/*
 * Maps each screen's concrete presenter to the contract type that its view asks for, and creates a
 * new CompositeDisposable on each call. The contract factories in this package take a presenter
 * from their provider and pass it into the matching method here. That method returns the same
 * instance unchanged, so the binding only narrows the declared type.
 */
package com.core.imosys.di.network;

import android.app.Activity;

import com.core.imosys.ui.fragement_demo.DemoContract;
import com.core.imosys.ui.fragement_demo.DemoPresenter;
import com.core.imosys.ui.fragement_demo.DemoView;
import com.core.imosys.ui.main.MainPresenter;
import com.core.imosys.ui.main.MainView;
import com.core.imosys.ui.main.PlaybackPresenter;
import com.core.imosys.ui.preset.PresetPresenter;
import com.core.imosys.ui.preset.PresetPresenterImpl;
import com.core.imosys.ui.preset.PresetView;
import com.core.imosys.ui.sound.SoundPresenter;
import com.core.imosys.ui.sound.SoundPresenterImpl;
import com.core.imosys.ui.sound.SoundView;
import com.core.imosys.ui.splash.SplashContract;
import com.core.imosys.ui.splash.SplashPresenter;
import com.core.imosys.ui.splash.SplashView;

public class ActivityModule {

  private Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  /**
   * Returns its argument as it is, so the contract a splash view receives is the very presenter
   * the provider built.
   */
  SplashContract<SplashView> provideSplashContract(SplashPresenter<SplashView> splashPresenter) {
    return splashPresenter;
  }

  SoundPresenter<SoundView> provideSoundContract(SoundPresenterImpl<SoundView> soundPresenter) {
    return soundPresenter;
  }

  MainPresenter<MainView> provideMainContract(PlaybackPresenter<MainView> mainPresenter) {
    return mainPresenter;
  }

  DemoContract<DemoView> provideDemoContract(DemoPresenter<DemoView> demoPresenter) {
    return demoPresenter;
  }

  /**
   * Builds a new container on every call, so presenters created through separate gets never share
   * one.
   */
  io.reactivex.disposables.CompositeDisposable provideCompositeDisposable() {
    return new io.reactivex.disposables.CompositeDisposable();
  }

  PresetPresenter<PresetView> providePresetContract(PresetPresenterImpl<PresetView> presetPresenter) {
    return presetPresenter;
  }
}
