package com.core.imosys.ui.main;

import android.content.Context;

import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.base.MvpPresenter;

/**
 * Presenter for MainActivity. It can be attached both as a MainView and as a BaseActivity.
 */
public interface MainPresenter<V extends MainView> extends MvpPresenter<V> {

    void setTimerDuration(long millis);

    void setMixModel(MixGroupModel mixModel);

    void attachView(BaseActivity mainActivity);

    /**
     * MainActivity passes callFromSound true from setSoundsEnabled and false from setPlayState.
     */
    void setPlaybackState(boolean play, boolean w, boolean callFromSound);

    boolean isSoundSelected(MixItemModel mix);

    void setContext(Context context);

    void toggleFavorite(MixItemModel mix);

    void play();

    void openPlaylist();

    void onTimerClicked();

    void togglePlayback();

    void onBackPressed();

    void stopTimer();

    void pause();
}
