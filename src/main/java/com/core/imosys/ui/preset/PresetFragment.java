/*
 * Shows the saved mix presets in a vertical list and sends user actions to an injected presenter,
 * which reads and writes the presets through the data layer. setupViews injects the fragment,
 * binds its views and attaches the presenter. initData then gives the presenter the activity and
 * asks it to load, and the presenter answers through showPresets and showSaveDialog. A chosen
 * preset goes both to the presenter and to the host activity, which onAttach requires to be a
 * PresetChangeListener. onDestroyView detaches the presenter and drops the adapter, so the next
 * view starts with a fresh one.
 */
package com.core.imosys.ui.preset;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.ui.adapter.PresetAdapter;
import com.core.imosys.ui.base.BaseFragment;
import com.core.imosys.ui.custom.DialogSaveMix;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class PresetFragment extends BaseFragment implements PresetAdapter.OnPresetActionListener, DialogSaveMix.SaveMixListener, PresetView {
    @Inject
    PresetPresenter<PresetView> presenter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.save_as_mix)
    Button mSaveAsMix;

    private PresetAdapter adapter;

    /**
     * Host activity, set in onAttach; selections are passed on to it only while it is non-null.
     */
    private PresetChangeListener listener;

    public static PresetFragment newInstance() {
        Bundle args = new Bundle();
        PresetFragment fragment = new PresetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(View v) {
        // Injection has to come first, because the presenter field stays null until it runs and
        // attachView below uses it.
        getComponent().inject(this);
        // Binding fills recycleView and mSaveAsMix and wires the save button, and the returned
        // unbinder goes to the base fragment.
        setUnbinder(ButterKnife.bind(this, v));
        presenter.attachView(this);
    }

    @Override
    public void onPresetSelected(MixGroupModel preset) {
        // The presenter marks the preset expanded and re-sends the list before the host hears of
        // the selection.
        presenter.selectPreset(preset);
        if (listener != null) {
            listener.onPresetSelected(preset);
        }
    }

    @Override
    public void showPresets(ArrayList<MixGroupModel> presets) {
        // The adapter is built once for each view; later calls reuse it so the RecyclerView keeps
        // the same adapter.
        if (adapter != null) {
            adapter.setPresets(presets);
        } else {
            adapter = new PresetAdapter(getBaseActivity(), presets, this);
            recycleView.setAdapter(adapter);
        }
    }

    @Override
    public void onPresetDeleted(MixGroupModel preset) {
        presenter.deletePreset(preset);
    }

    @Override
    public void onNameEntered(String name) {
        presenter.saveMix(name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preset;
    }

    @Override
    protected void initData() {
        presenter.setContext(getBaseActivity());
        // The layout manager is set before loading, so the adapter that the first showPresets
        // creates has one to lay out with.
        recycleView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        presenter.loadPresets();
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    public void showSaveDialog() {
        // The dialog returns the typed name through onNameEntered, which passes it on to
        // presenter.saveMix.
        DialogSaveMix dialogSaveMix = new DialogSaveMix(getBaseActivity(), R.style.DialogTheme);
        dialogSaveMix.setListener(this);
        dialogSaveMix.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement PresetChangeListener fails here, and the message
            // names it.
            listener = (PresetChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IPresetChangeCB");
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
     * Implemented by the host activity to receive preset selections
     */
    public interface PresetChangeListener {
        void onPresetSelected(MixGroupModel preset);
    }

    @OnClick(R.id.save_as_mix)
    public void onViewClicked() {
        // The presenter chooses between the naming dialog and a message, depending on whether any
        // mix items are playing.
        presenter.requestSaveMix();
    }
}
