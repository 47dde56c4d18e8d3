package com.core.imosys.data.realm;

import android.content.Context;

import com.core.imosys.data.network.model.MixGroupModel;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Keeps the presets in the realm of the app's files folder. Saving an id that is stored replaces
 * that preset in its place; deleting an id that is not stored does nothing. Each write reaches
 * the realm's change listeners.
 */
public class MixRealmStore implements MixStore {

    private final io.realm.Realm realm;

    @Inject
    public MixRealmStore(Context context) {
        this.realm = io.realm.Realm.getInstance(context);
    }

    @Override
    public io.realm.Realm getRealm() {
        return realm;
    }

    @Override
    public void deleteMix(int groupId) {
        ArrayList<MixGroupModel> mixes = loadMixes();
        if (mixes.removeIf(mix -> mix.id == groupId)) {
            realm.writeAll(MixGroupModel.class, mixes);
        }
    }

    @Override
    public void saveMix(MixGroupModel mixGroupModel) {
        ArrayList<MixGroupModel> mixes = loadMixes();
        mixes.replaceAll(mix -> mix.id == mixGroupModel.id ? mixGroupModel : mix);
        if (!mixes.contains(mixGroupModel)) {
            mixes.add(mixGroupModel);
        }
        realm.writeAll(MixGroupModel.class, mixes);
    }

    @Override
    public ArrayList<MixGroupModel> loadMixes() {
        return realm.findAll(MixGroupModel.class);
    }
}
