/*
 * Injects presenters into the splash and main activities and into the demo, sound and preset
 * fragments. It depends on an ActivityModule for contract bindings and disposable containers, and
 * on an AppComponent for the repository; the builder refuses to build without either. initialize
 * wires five chains of the same shape, one per screen: a presenter factory, a contract factory
 * over the module, and a members injector that the matching inject method calls.
 */
package com.core.imosys.injection.component;

import com.core.imosys.data.DataSource;
import com.core.imosys.di.network.ActivityModule;
import com.core.imosys.di.network.CompositeDisposableFactory;
import com.core.imosys.di.network.DemoContractFactory;
import com.core.imosys.di.network.MainContractFactory;
import com.core.imosys.di.network.PresetContractFactory;
import com.core.imosys.di.network.SoundContractFactory;
import com.core.imosys.di.network.SplashContractFactory;
import com.core.imosys.ui.fragement_demo.DemoContract;
import com.core.imosys.ui.fragement_demo.DemoFragment;
import com.core.imosys.ui.fragement_demo.DemoFragment_MembersInjector;
import com.core.imosys.ui.fragement_demo.DemoPresenter;
import com.core.imosys.ui.fragement_demo.DemoPresenterFactory;
import com.core.imosys.ui.fragement_demo.DemoView;
import com.core.imosys.ui.main.MainActivity;
import com.core.imosys.ui.main.MainActivityMembersInjector;
import com.core.imosys.ui.main.MainPresenter;
import com.core.imosys.ui.main.MainView;
import com.core.imosys.ui.main.PlaybackPresenter;
import com.core.imosys.ui.main.PlaybackPresenterFactory;
import com.core.imosys.ui.preset.PresetFragment;
import com.core.imosys.ui.preset.PresetFragment_MembersInjector;
import com.core.imosys.ui.preset.PresetPresenter;
import com.core.imosys.ui.preset.PresetPresenterImpl;
import com.core.imosys.ui.preset.PresetPresenterImpl_Factory;
import com.core.imosys.ui.preset.PresetView;
import com.core.imosys.ui.sound.SoundFragment;
import com.core.imosys.ui.sound.SoundFragment_MembersInjector;
import com.core.imosys.ui.sound.SoundPresenter;
import com.core.imosys.ui.sound.SoundPresenterImpl;
import com.core.imosys.ui.sound.SoundPresenterImpl_Factory;
import com.core.imosys.ui.sound.SoundView;
import com.core.imosys.ui.splash.SplashActivity;
import com.core.imosys.ui.splash.SplashActivityMembersInjector;
import com.core.imosys.ui.splash.SplashContract;
import com.core.imosys.ui.splash.SplashPresenter;
import com.core.imosys.ui.splash.SplashPresenterCreator;
import com.core.imosys.ui.splash.SplashView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds each screen's presenter graph on demand. Nothing here is cached, so every injection gets
 * a new presenter and a new io.reactivex.disposables.CompositeDisposable. The repository comes from the app component.
 */
public final class DaggerUiInjector implements UiInjector {
  /**
   * Not cached here; each get calls AppComponent.getRepository, whose own provider returns one
   * shared instance.
   */
  private Provider<DataSource> repositoryProvider;

  /**
   * Shared by all five presenter factories, each of which asks it for a new container per
   * presenter.
   */
  private Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  private Provider<PlaybackPresenter<MainView>> mainPresenterProvider;

  private Provider<MainPresenter<MainView>> mainContractProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<SplashPresenter<SplashView>> splashPresenterProvider;

  private Provider<SplashContract<SplashView>> splashContractProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<DemoPresenter<DemoView>> demoPresenterProvider;

  private Provider<DemoContract<DemoView>> demoContractProvider;

  private MembersInjector<DemoFragment> demoFragmentMembersInjector;

  private Provider<SoundPresenterImpl<SoundView>> soundPresenterProvider;

  private Provider<SoundPresenter<SoundView>> soundContractProvider;

  private MembersInjector<SoundFragment> soundFragmentMembersInjector;

  private Provider<PresetPresenterImpl<PresetView>> presetPresenterProvider;

  private Provider<PresetPresenter<PresetView>> presetContractProvider;

  private MembersInjector<PresetFragment> presetFragmentMembersInjector;

  /**
   * Private; only UiInjectorBuilder.build creates instances, after both dependencies have been
   * checked.
   */
  private DaggerUiInjector(UiInjectorBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static UiInjectorBuilder builder() {
    return new UiInjectorBuilder();
  }

  /**
   * The repository and disposable providers come first because every presenter factory captures
   * them; each contract factory then captures its presenter provider, and each members injector
   * captures its contract provider. A field read before it is assigned would be passed on as null.
   */
  private void initialize(final UiInjectorBuilder builder) {
    // Exposes the repository of the app component to this component
    this.repositoryProvider =
        new Factory() {
          // Read when initialize runs, so later changes to the builder do not affect this
          // injector.
          private final AppComponent appComponent = builder.appComponent;

          public DataSource getRepository() {
            // A null from the app component throws NullPointerException with this message instead
            // of reaching a presenter.
            return Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
          }

			@Override
			public Object get() {
				return getRepository();
			}
        };
    // Backed by the activity module given to the builder, so all presenters of this injector draw
    // their containers from that module.
    this.compositeDisposableProvider = CompositeDisposableFactory.create(builder.activityModule);
    // Unscoped: each get builds a new presenter with the shared repository and a fresh
    // io.reactivex.disposables.CompositeDisposable.
    this.mainPresenterProvider =
        PlaybackPresenterFactory.create(
            MembersInjectors.noOp(), repositoryProvider, compositeDisposableProvider);
    // Wraps the playback presenter as MainPresenter; the activity's members injector receives this
    // contract provider, not the concrete class.
    this.mainContractProvider =
        MainContractFactory.create(builder.activityModule, mainPresenterProvider);
    this.mainActivityMembersInjector = MainActivityMembersInjector.create(mainContractProvider);
    // noOp applies no member injection to the presenter after construction, so what it is given
    // here is the repository and a disposable container.
    this.splashPresenterProvider =
        SplashPresenterCreator.create(
            MembersInjectors.noOp(), repositoryProvider, compositeDisposableProvider);
    this.splashContractProvider =
        SplashContractFactory.create(builder.activityModule, splashPresenterProvider);
    this.splashActivityMembersInjector =
        SplashActivityMembersInjector.create(splashContractProvider);
    // Demo chain; the fragment injector built below depends on the contract provider created next.
    this.demoPresenterProvider = DemoPresenterFactory.create(
        MembersInjectors.noOp(), repositoryProvider, compositeDisposableProvider);
    this.demoContractProvider =
        DemoContractFactory.create(builder.activityModule, demoPresenterProvider);
    this.demoFragmentMembersInjector = DemoFragment_MembersInjector.create(demoContractProvider);
    // Sound chain, built with the same shared repository and disposable providers as the others.
    this.soundPresenterProvider =
        SoundPresenterImpl_Factory.create(
            MembersInjectors.noOp(), repositoryProvider, compositeDisposableProvider);
    this.soundContractProvider =
        SoundContractFactory.create(builder.activityModule, soundPresenterProvider);
    this.soundFragmentMembersInjector = SoundFragment_MembersInjector.create(soundContractProvider);
    // Preset chain; the last of the five, and its members injector is the final field assigned.
    this.presetPresenterProvider =
        PresetPresenterImpl_Factory.create(
            MembersInjectors.noOp(), repositoryProvider, compositeDisposableProvider);
    this.presetContractProvider =
        PresetContractFactory.create(builder.activityModule, presetPresenterProvider);
    this.presetFragmentMembersInjector =
        PresetFragment_MembersInjector.create(presetContractProvider);
  }

  @Override
  public void inject(DemoFragment demoFragment) {
    // Delegates to the demo members injector built in initialize; this component caches nothing
    // between calls.
    demoFragmentMembersInjector.injectMembers(demoFragment);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Hands the main activity its MainPresenter through the injector wired to
    // mainContractProvider.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(PresetFragment presetFragment) {
    // Hands the preset fragment its contract through the preset members injector.
    presetFragmentMembersInjector.injectMembers(presetFragment);
  }

  @Override
  public void inject(SoundFragment soundFragment) {
    // Hands the sound fragment its contract through the sound members injector.
    soundFragmentMembersInjector.injectMembers(soundFragment);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // Hands the splash activity its contract through the splash members injector.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * Holds both dependencies until build; both setters reject null at once.
   */
  public static final class UiInjectorBuilder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private UiInjectorBuilder() {}

    public UiInjector build() {
      // The activity module is checked first, so when both are missing the message names
      // ActivityModule.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUiInjector(this);
    }

    public UiInjectorBuilder setAppComponent(AppComponent appComponent) {
      // The app component should already be built, since its repository is read whenever a
      // presenter is created.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UiInjectorBuilder setActivityModule(ActivityModule activityModule) {
      // Every contract and disposable provider of the built injector uses this module.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
