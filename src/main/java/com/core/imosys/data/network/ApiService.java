package com.core.imosys.data.network;

/**
 * Retrofit service of the app. The app makes no remote calls, so it declares no method.
 */
public interface ApiService {
}
