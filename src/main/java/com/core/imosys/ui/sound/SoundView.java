/*
 * Callbacks the sound presenter uses to show the page title and to create the grid and then
 * refresh it with the current list of sounds.
 */
package com.core.imosys.ui.sound;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.base.MvpView;

import java.util.ArrayList;

public interface SoundView extends MvpView {
    void showMixes(ArrayList<MixItemModel> mixes);
    void setPageTitle(String title);

    void updateMixes(ArrayList<MixItemModel> mixes);
}
