/*
 * Declares what MainActivity needs from its presenter: playback, timer, mix selection and volume,
 * handling of the rate prompt, back handling and remote configuration, on top of the view
 * attachment that MvpPresenter provides.
 */
package com.core.imosys.ui.main;

import android.content.Context;

import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.base.MvpPresenter;

public interface MainPresenter<V extends MainView> extends MvpPresenter<V> {

    void setTimerDuration(long millis);

    void setMixModel(MixGroupModel mixModel);

    /**
     * Overloads the MvpPresenter attachView; MainActivity calls both forms, using casts to pick
     * between them.
     */
    void attachView(BaseActivity mainActivity);

    /**
     * MainActivity passes openStore true from onRateNow and false from onRateDeclined.
     */
    void onRateChoice(boolean exit, boolean dontAskAgain, boolean openStore);

    /**
     * MainActivity hands this result back unchanged to the sound pages as canSelectMix.
     */
    boolean toggleMixItem(MixItemModel mix);

    void loadRemoteConfig(Context context);

    void updateMixItemVolume(MixItemModel mix);

    void play();

    void openPlaylist();

    void onTimerClicked();

    void showServicePlayState();

    void onBackPressed();

    void stopAllSounds();

    void pause();
}
