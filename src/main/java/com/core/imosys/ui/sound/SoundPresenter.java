/*
 * The operations the sound page needs from its presenter: choose a page, reload its list, check
 * membership, select or toggle a sound, change a sound's volume, and hold the activity context.
 */
package com.core.imosys.ui.sound;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.base.MvpPresenter;

public interface SoundPresenter<V extends SoundView> extends MvpPresenter<V> {
    boolean containsMix(MixItemModel item);

    void selectMix(MixItemModel item);

    void setPage(int pageStyle);

    void refreshMixes();

    void updateVolume(MixItemModel item, int percent, boolean refreshList);

    void toggleMix(MixItemModel item);

    void setContext(BaseActivity context);
}
