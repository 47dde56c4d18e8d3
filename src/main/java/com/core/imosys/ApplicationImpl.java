package com.core.imosys;

import com.core.imosys.di.network.AppModule;
import com.core.imosys.injection.component.AppComponent;
import com.core.imosys.injection.component.DaggerAppComponent;

import javax.inject.Inject;

import cyleno.ui.App;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The app's Application. On top of App's setup it builds the app component, which every screen's
 * injector reads through getApplicationInjector, and sets the default font.
 */
public class ApplicationImpl extends App {

    @Inject
    CalligraphyConfig calligraphyConfig;

    private AppComponent applicationInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInjector = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
        applicationInjector.inject(this);
        CalligraphyConfig.initDefault(calligraphyConfig);
    }

    public AppComponent getApplicationInjector() {
        return applicationInjector;
    }
}
