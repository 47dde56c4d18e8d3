/*
 * Lists the screens that receive injected presenters: the splash and main activities and the demo,
 * sound and preset fragments. There is one inject overload per type, so the caller's static type
 * selects the method.
 */
package com.core.imosys.injection.component;

import com.core.imosys.ui.fragement_demo.DemoFragment;
import com.core.imosys.ui.main.MainActivity;
import com.core.imosys.ui.preset.PresetFragment;
import com.core.imosys.ui.sound.SoundFragment;
import com.core.imosys.ui.splash.SplashActivity;

public interface UiInjector {

  void inject(DemoFragment demoFragment);

  void inject(MainActivity mainActivity);

  void inject(PresetFragment presetFragment);

  void inject(SoundFragment soundFragment);

  void inject(SplashActivity splashActivity);
}
