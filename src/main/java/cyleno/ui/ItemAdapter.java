/*
 * Base RecyclerView adapter over a list of BaseItem. The framework's create and bind calls are
 * routed to createItemViewHolder and bindViewHolder, which subclasses such as ShowListAdapter
 * override to build and fill their rows.
 */
package cyleno.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

	protected List<BaseItem> items;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

		public ItemViewHolder(View itemView) {
			super(itemView);
		}

    }

	public ItemAdapter(List<BaseItem> items) {
		// A null argument becomes an empty list, so the other methods can rely on items being
		// non-null.
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<BaseItem>();
	}

	/**
	 * The base version returns null, so any adapter that is actually shown must override this or
	 * onCreateViewHolder.
	 */
	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	public void bindViewHolder(ItemViewHolder holder, int position) {

	}

	/**
	 * List.get rejects positions outside 0 to size-1.
	 */
	public BaseItem getItem(int position) {
		return items.get(position);
	}

	public boolean addItem(BaseItem item) {
		boolean result = items.add(item);
		// Notifies a full data change rather than a single insertion, so every visible row is
		// rebound.
		notifyDataSetChanged();
		return result;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
