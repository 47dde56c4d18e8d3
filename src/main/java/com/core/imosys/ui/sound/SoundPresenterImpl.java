/*
 * Holds the list of sounds for one page, read as JSON from an asset file chosen by page index, and
 * keeps each entry's selection and volume. setContext has to run before setPage, because the title
 * and the file name are both looked up in the context's resources. Every lookup matches sounds by
 * id against this list, and each change to an entry pushes the whole list back to the view through
 * updateMixes.
 */
package com.core.imosys.ui.sound;

import com.core.imosys.data.DataSource;
import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.data.network.model.MixListResponse;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.base.BasePresenter;
import com.core.imosys.util.AppUtils;
import com.google.gson.Gson;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class SoundPresenterImpl<V extends SoundView> extends BasePresenter<V> implements SoundPresenter<V> {
    private BaseActivity context;
    /**
     * Refilled from the asset on each reload, so any selection or volume set earlier goes back to
     * the values stored in the asset.
     */
    private ArrayList<MixItemModel> mixes = new ArrayList<>();
    private int pageIndex;

    @Inject
    public SoundPresenterImpl(DataSource dataManager, io.reactivex.disposables.CompositeDisposable mCompositeDisposable) {
        super(dataManager, mCompositeDisposable);
    }

    private void loadMixesFromAsset() {
        try {
            mixes.clear();
            // The page_file and page_title arrays share the same index; for example, page 2 reads
            // the third entry of each. An index out of range throws and is caught below.
            String pageFileName = context.getResources().getStringArray(R.array.page_file)[pageIndex];
            String textFromAsset = AppUtils.readAsset(context, pageFileName);
            MixListResponse mixListResponse = new Gson().fromJson(textFromAsset, MixListResponse.class);
            // showMixes builds an adapter only the first time; on later loads this call has no
            // visible effect.
            getView().showMixes(mixListResponse.data);
            mixes.addAll(mixListResponse.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPage(int page) {
        // Negative pages are ignored, and nothing is loaded.
        if (page < 0) {
            return;
        }
        pageIndex = page;
        String pageTitle = context.getResources().getStringArray(R.array.page_title)[page];
        getView().setPageTitle(pageTitle);
        refreshMixes();
    }

    @Override
    public void toggleMix(MixItemModel item) {
        int selectedIndex = -1;
        for (int i = 0; i < mixes.size(); i++) {
            if (item.id == mixes.get(i).id) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex >= 0) {
            // The stored entry takes the opposite of the passed item's flag; when the passed item
            // is the stored object itself, the flag is flipped.
            mixes.get(selectedIndex).selected = !item.selected;
            getView().updateMixes(mixes);
        }
    }

    @Override
    public void updateVolume(MixItemModel item, int percent, boolean refreshList) {
        int selectedIndex = -1;
        for (int i = 0; i < mixes.size(); i++) {
            if (item.id == mixes.get(i).id) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex >= 0) {
            mixes.get(selectedIndex).percent = percent;
            // The same 0 to 100 scale as percent, so 75 gives a rate of 0.75.
            mixes.get(selectedIndex).rate = percent / 100f;
        }
        // Only changes made in the playlist dialog redraw the list; a drag on the page's own seek
        // bar already shows its value.
        if (refreshList && selectedIndex >= 0) getView().updateMixes(mixes);
    }

    @Override
    public void setContext(BaseActivity activity) {
        this.context = activity;
    }

    @Override
    public boolean containsMix(MixItemModel item) {
        int selectedIndex = -1;
        for (int i = 0; i < mixes.size(); i++) {
            if (item.id == mixes.get(i).id) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex >= 0;
    }


    @Override
    public void selectMix(MixItemModel item) {
        int selectedIndex = -1;
        for (int i = 0; i < mixes.size(); i++) {
            if (item.id == mixes.get(i).id) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex >= 0) {
            mixes.get(selectedIndex).selected = true;
            // Only the rate is copied, not the percent.
            mixes.get(selectedIndex).rate = item.rate;
            getView().updateMixes(mixes);
        }
    }

    @Override
    public void refreshMixes() {
        loadMixesFromAsset();
        // If the load failed, the view gets the empty list.
        getView().updateMixes(mixes);
    }
}
