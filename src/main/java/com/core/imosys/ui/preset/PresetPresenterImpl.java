/*
 * Keeps the preset list for the preset screen and keeps it in step with the Realm store.
 * attachView registers the presenter as a Realm change listener and detachView removes it, so
 * while a view is attached any change to that Realm runs onChange, which reloads the list and
 * pushes it to the view. The selection is held in selectedPreset and shown by setting the expanded
 * flag on the entry whose id matches. Saving copies the mix items of the running AudioService and
 * does nothing when AudioService.instance is null.
 */
package com.core.imosys.ui.preset;

import com.core.imosys.data.DataSource;
import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.base.BasePresenter;
import com.omgapps.sleep.samppo.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;

import javax.inject.Inject;

import cyleno.audio.AudioService;

public class PresetPresenterImpl<V extends PresetView> extends BasePresenter<V> implements PresetPresenter<V>, RealmChangeListener<Realm> {
    /**
     * The last preset chosen; it is cleared when a preset with the same id is deleted.
     */
    private MixGroupModel selectedPreset = null;

    private BaseActivity context;
    /**
     * A single list instance is reused and handed to the view on each update, so the view and this
     * presenter hold the same list.
     */
    private ArrayList<MixGroupModel> presets = new ArrayList<>();

    @Inject
    public PresetPresenterImpl(DataSource dataManager, io.reactivex.disposables.CompositeDisposable mCompositeDisposable) {
        super(dataManager, mCompositeDisposable);
    }

    @Override
    public void setContext(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void attachView(V mvpView) {
        super.attachView(mvpView);
        // Realm changes reach this presenter only while a view is attached.
        getDataManager().getRealm().addChangeListener(this);
    }

    @Override
    public void detachView() {
        getDataManager().getRealm().removeChangeListener(this);
        super.detachView();
    }

    // Reloads the presets whenever the stored data changes
    @Override
    public void onChange(Realm realm) {
        if (getView() != null) {
            // Clearing before adding makes the reload replace the list rather than append to it.
            presets.clear();
            presets.addAll(getDataManager().loadMixes());
            getView().showPresets(presets);
        }
    }

    @Override
    public void loadPresets() {
        if (getView() != null) {
            // Appends to whatever the list already holds.
            presets.addAll(getDataManager().loadMixes());
            getView().showPresets(presets);
        }
    }

    @Override
    public void requestSaveMix() {
        if (AudioService.instance != null) {
            // With no mix items playing, the user gets a message instead of the naming dialog.
            if (AudioService.instance.getMixItems().size() == 0) {
                getView().showMessage(R.string.please_choice_mix);
            } else getView().showSaveDialog();
        }
    }

    @Override
    public void saveMix(String name) {
        if (AudioService.instance != null) {
            if (AudioService.instance.getMixItems().size() == 0) {
                getView().showMessage(R.string.please_choice_mix);
                return;
            }
            ArrayList<MixItemModel> items = AudioService.instance.getMixItems();
            // The id is whole seconds since the epoch, for example 1700000000456 ms gives
            // 1700000000, so saves within the same second get the same id.
            int generateId = (int) (System.currentTimeMillis() / 1000);
            MixGroupModel mixGroupModel = new MixGroupModel(generateId, name);
            // addAll copies references, so the group holds the same item objects the service
            // returned.
            mixGroupModel.items.addAll(items);
            getDataManager().saveMix(mixGroupModel);
        }
    }

    @Override
    public void deletePreset(MixGroupModel preset) {
        // Matching by id means a different object for the same preset still clears the selection.
        if (selectedPreset != null && selectedPreset.id == preset.id) {
            selectedPreset = null;
        }
        getDataManager().deleteMix(preset.id);
    }

    @Override
    public void selectPreset(MixGroupModel preset) {
        selectedPreset = preset;
        markSelected(preset.id);
        // Re-sends the whole list so every row's expanded state is redrawn.
        getView().showPresets(presets);
    }

    private void markSelected(int id) {
        for (int i = 0; i < presets.size(); i++) {
            // The entry with a matching id ends up expanded and every other entry collapsed, and
            // if no id matches, all of them are collapsed.
            if (presets.get(i).id == id) {
                presets.get(i).expanded = true;
            } else presets.get(i).expanded = false;
        }
    }
}
