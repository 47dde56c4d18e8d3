/*
 * Implements DataSource by forwarding calls to two stores: mix operations (Realm access, delete,
 * save, load) go to the MixStore, and rating-prompt operations go to the RatingStore. It keeps no
 * state of its own beyond the injected collaborators, so every result and side effect comes from
 * the store it delegates to.
 */
package com.core.imosys.data;

import android.content.Context;

import com.core.imosys.data.network.ApiService;
import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.data.rating.RatingStore;
import com.core.imosys.data.realm.MixStore;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked as a singleton so that everything injected with it shares the same store instances.
 */
@Singleton
public class DataManager implements DataSource {

  private final Context context;
  private final RatingStore preferencesHelper;
  private final ApiService apiService;
  private final MixStore databaseHelper;

  /**
   * Dependencies are supplied by the injector, or by DataManagerFactory, which passes them in this
   * same order.
   */
  @Inject
  public DataManager(Context context, RatingStore preferencesHelper, ApiService apiService,
                     MixStore databaseHelper) {
    this.context = context;
    this.preferencesHelper = preferencesHelper;
    this.apiService = apiService;
    this.databaseHelper = databaseHelper;
  }

  /**
   * Returns whatever Realm the mix store hands out, so closing it is governed by that store's
   * rules.
   */
  @Override
  public io.realm.Realm getRealm() {
    return this.databaseHelper.getRealm();
  }

  @Override
  public void deleteMix(int groupId) {
    this.databaseHelper.deleteMix(groupId);
  }

  @Override
  public void saveMix(MixGroupModel mixGroupModel) {
    this.databaseHelper.saveMix(mixGroupModel);
  }

  @Override
  public ArrayList<MixGroupModel> loadMixes() {
    return this.databaseHelper.loadMixes();
  }




  /**
   * From here on, calls only forward to the rating store, which alone decides the open count and
   * the don't-ask-again flag.
   */
  @Override
  public void markDontAskAgain() {
    this.preferencesHelper.markDontAskAgain();
  }

  @Override
  public boolean isDontAskAgain() {
    return this.preferencesHelper.isDontAskAgain();
  }

  @Override
  public boolean shouldShowRating() {
    return this.preferencesHelper.shouldShowRating();
  }

  @Override
  public void incrementOpenCount() {
    this.preferencesHelper.incrementOpenCount();
  }

  @Override
  public void resetOpenCount() {
    this.preferencesHelper.resetOpenCount();
  }




}
