/*
 * Lists the screen changes the main presenter can ask MainActivity for: the play, pause and timer
 * controls, the sound count, refreshes of the sound pages, dialogs, the store page, and closing or
 * exiting the screen.
 */
package com.core.imosys.ui.main;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.base.MvpView;

import java.util.ArrayList;

public interface MainView extends MvpView {

    void setPlayAlpha(float alpha);

    void setSoundCount(int size);

    void showSoundControlDialog(ArrayList<MixItemModel> mixesList);

    /**
     * showIcon true shows the timer icon; false hides it and shows time as text instead.
     */
    void updateTimerDisplay(boolean showIcon, String time);

    void setPlayVisibility(int visibility);

    void openStorePage(String packageName);

    void setTimerAlpha(float alpha);

    void markSoundSelected(MixItemModel mixModel);

    void updateSounds(ArrayList<MixItemModel> mixes);

    void setTimerEnabled(boolean enabled);

    void closeScreen();

    void setPauseVisibility(int visibility);

    void showTimerDialog();

    void exitOnDoubleBack();

    void reloadSoundPages();

    void showRateDialog();
}
