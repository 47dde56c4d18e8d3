/*
 * Shows one page of sounds in a three-column grid and lets the user toggle sounds and set their
 * volume. The page index comes from the fragment arguments; initData passes it to the presenter
 * together with the activity, and the presenter reads that page's list and calls back
 * setPageTitle, showMixes and updateMixes. Before the presenter updates its copy, selections and
 * volume changes are checked with, or reported to, the host activity through OnMixChangeListener.
 * The public methods markMixSelected, updateAdapterMixes, hasMix and reloadMixes let the host push
 * state into the page from outside.
 */
package com.core.imosys.ui.sound;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.adapter.SoundMixAdapter;
import com.core.imosys.ui.base.BaseFragment;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class SoundFragment extends BaseFragment implements SoundMixAdapter.OnMixActionListener, SoundView {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    /**
     * Host activity, set in onAttach.
     */
    private SoundFragment.OnMixChangeListener listener;
    @BindView(R.id.page_title)
    TextView pageTitle;

    @Inject
    SoundPresenter<SoundView> presenter;

    private SoundMixAdapter adapter;

    public static SoundFragment newInstance(int pageStyle) {
        Bundle args = new Bundle();
        // Keeping the page index in the arguments lets it survive the fragment being recreated.
        args.putInt("EXTRA_PAGE_STYLE", pageStyle);
        SoundFragment fragment = new SoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMixSelected(MixItemModel item) {
        if (listener != null) {
            // The host decides whether one more sound may be added; when it refuses, a toast is
            // shown and the presenter is not told.
            if (listener.canSelectMix(item)) {
                presenter.toggleMix(item);
            } else {
                //maximum mix
                showToast("Max Mix is8");
            }
        }
    }

    @Override
    public void onMixVolumeChanged(MixItemModel item, int percent, boolean refreshList) {
        if (listener != null) {
            // Percent runs on a 0 to 100 scale and rate on 0 to 1, so 40 gives 0.4. Both are set
            // before the host sees the item, so onMixChanged gets the new volume.
            item.percent = percent;
            item.rate = percent / 100f;
            listener.onMixChanged(item);
            // The presenter redraws the grid only when refreshList is true.
            presenter.updateVolume(item, percent, refreshList);
        }
    }

    @Override
    public void showMixes(ArrayList<MixItemModel> mixes) {
        // Only the first call for a view builds the adapter; later lists arrive through
        // updateMixes.
        if (adapter == null) {
            adapter = new SoundMixAdapter(getBaseActivity(), mixes, SoundFragment.this);
            mRecycleView.setAdapter(adapter);
        }
    }

    @Override
    public void updateMixes(ArrayList<MixItemModel> mixes) {
        // This expects showMixes to have already run for this view, because that is where the
        // adapter is created.
        adapter.setItems(mixes);
    }

    public boolean hasMix(MixItemModel m) {
        // True when a sound with the same id is on this page.
        return presenter.containsMix(m);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound;
    }

    @Override
    protected void setupViews(View v) {
        getComponent().inject(this);
        presenter.attachView(SoundFragment.this);
        setUnbinder(ButterKnife.bind(this, v));
        // Three columns per row.
        mRecycleView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
    }

    public void markMixSelected(MixItemModel item) {
        // Marks the sound with the matching id as selected and copies its rate; sounds that are
        // not on this page are ignored.
        presenter.selectMix(item);
    }

    public void updateAdapterMixes(final ArrayList<MixItemModel> mixes) {
        if (adapter != null) {
            adapter.updateItems(mixes);
        } else {
            // With no adapter yet, the update is tried once more after 500 ms, and dropped if
            // there is still none.
            new Handler().postDelayed(() -> {
                if (adapter != null) adapter.updateItems(mixes);
            }, 500);
        }
    }

    @Override
    public void setPageTitle(String title) {
        pageTitle.setText(title);
    }

    @Override
    protected void initData() {
        presenter.setContext(getBaseActivity());
        // newInstance always sets an argument bundle, and this assertion checks that only when
        // assertions are enabled.
        assert getArguments() != null;
        // setPage loads the page list, which is what first fills the grid and creates the adapter.
        presenter.setPage(getArguments().getInt("EXTRA_PAGE_STYLE"));
    }

    @Override
    protected void setupListeners() {

    }

    public void reloadMixes() {
        // Reads the page file again, replaces the presenter's list and pushes it to the grid.
        presenter.refreshMixes();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnMixChangeListener makes attaching fail with
            // ClassCastException.
            listener = (OnMixChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMixChange");
        }
    }

    @Override
    public void onDestroyView() {
        // Detach before the view is torn down so presenter callbacks stop reaching a destroyed
        // view. The adapter goes with its list, so a new view gets a new one.
        presenter.detachView();
        adapter = null;
        super.onDestroyView();
    }

    /**
     * The handler body is empty, so clicks on this button do nothing.
     */
    @OnClick(R.id.cmd_remove_ads)
    public void onViewClicked() {

    }

    /**
     * Implemented by the host activity to receive mix changes
     */
    public interface OnMixChangeListener {
        /**
         * Called after the item's percent and rate have been set.
         */
        void onMixChanged(MixItemModel item);

        /**
         * Returning false stops the toggle and shows a toast.
         */
        boolean canSelectMix(MixItemModel item);
    }
}
