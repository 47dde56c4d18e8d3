/*
 * Combines the rating-store, mix-store and API-service contracts into the single type that
 * DataManager implements.
 */
package com.core.imosys.data;

import com.core.imosys.data.network.ApiService;
import com.core.imosys.data.rating.RatingStore;
import com.core.imosys.data.realm.MixStore;

public interface DataSource extends RatingStore, MixStore, ApiService{



}
