/*
 * Callbacks the preset presenter uses to show the preset list and to open the dialog that asks for
 * a mix name.
 */
package com.core.imosys.ui.preset;

import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.ui.base.MvpView;

import java.util.ArrayList;

public interface PresetView extends MvpView {
    void showPresets(ArrayList<MixGroupModel> presets);

    void showSaveDialog();
}
