/*
 * Declares the app-wide graph: the shared DataSource, which the UI injector reads, and member
 * injection for the application class.
 */
package com.core.imosys.injection.component;

import com.core.imosys.ApplicationImpl;
import com.core.imosys.data.DataSource;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {

  DataSource getRepository();

  void inject(ApplicationImpl application);
}
