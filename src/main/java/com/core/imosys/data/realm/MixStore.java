/*
 * Presets storage that MixRealmStore implements; callers can also reach the underlying realm
 * directly through getRealm.
 */
package com.core.imosys.data.realm;

import com.core.imosys.data.network.model.MixGroupModel;

import java.util.ArrayList;

/**
 * Storage of the saved presets.
 */
public interface MixStore {

    io.realm.Realm getRealm();

    void deleteMix(int groupId);

    void saveMix(MixGroupModel mixGroupModel);

    ArrayList<MixGroupModel> loadMixes();
}
