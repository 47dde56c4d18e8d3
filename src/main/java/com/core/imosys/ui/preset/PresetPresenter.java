/*
 * The operations the preset screen needs from its presenter: load, select, delete and save
 * presets, hold the activity context, and handle a save request.
 */
package com.core.imosys.ui.preset;

import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.base.MvpPresenter;

public interface PresetPresenter<V extends PresetView> extends MvpPresenter<V> {
    void loadPresets();

    void deletePreset(MixGroupModel preset);

    void saveMix(String name);

    void selectPreset(MixGroupModel preset);

    void setContext(BaseActivity baseActivity);

    void requestSaveMix();
}
