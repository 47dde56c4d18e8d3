/*
 * RecyclerView adapter for the session list. Each row shows a ListEntry's title and description
 * together with a thumbnail that BitmapLoader decodes for the same position. Holders are inflated
 * from the row layout and report taps to a single static PositionClickListener. release and
 * recycleViewHolder let the owner free bitmaps when rows or the whole list are no longer shown.
 */
package cyleno.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.omgapps.sleep.samppo.R;

import java.util.List;

public class ShowListAdapter extends ItemAdapter {

	/**
	 * Static, so it is shared by every instance: setting it on one adapter changes the target for
	 * all existing rows.
	 */
	private static PositionClickListener clickListener;
    /**
     * Ids are loaded from the effect data's session list, not from items, so row n shows the image
     * of session n. A row past the end of the session list gets a null bitmap.
     */
    private BitmapLoader thumbnails;

    public static class ListViewHolder extends ItemViewHolder implements View.OnClickListener {

        public TextView titleView;
        public TextView artistView;
        public ImageView imageView;

        public ListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(android.support.design.R.id.title);
            artistView = itemView.findViewById(R.id.artist);
            imageView = itemView.findViewById(R.id.list_image);

            itemView.setOnClickListener(this);
        }

        /**
         * Expects the ImageView to hold a BitmapDrawable. After the bitmap is recycled, the view
         * is cleared so it never draws a recycled bitmap.
         */
        public void recycleImage() {
        /*
        The Bitmap is no longer available after recycle() is
        called, which is why you should only call
        it when you are sure that the object will no longer be used.
        */

            BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    imageView.setImageBitmap(null);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter
                // data is changing.
                clickListener.onPositionClicked(getAdapterPosition());
            }
        }
    }

	/**
	 * Items must be ListEntry objects, because bindViewHolder casts each one to that type.
	 */
	public ShowListAdapter(List objects) {
		super(objects);

        thumbnails = new BitmapLoader();
        thumbnails.loadImageIds();
	}

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void release() {
        if (thumbnails != null)
            thumbnails.release();
    }

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position) {
        // The cast happens before the holder type is checked, so any item that is not a ListEntry
        // fails even for other holder types.
        ListEntry itemData = (ListEntry)this.items.get(position);
        ListViewHolder listHolder = null;

        if (holder instanceof ListViewHolder) {
            listHolder = (ListViewHolder)holder;

            // Each view is null-checked, so a row layout without one of these ids still binds its
            // other views.
            if (listHolder.titleView != null)
                listHolder.titleView.setText(itemData.getTitle());

            if (listHolder.artistView != null)
                listHolder.artistView.setText(itemData.getDescription());

            if (listHolder.imageView != null)
                listHolder.imageView.setImageBitmap(this.thumbnails.getBitmap(position));
        }
	}
	
	public void setClickListener(PositionClickListener listener) {
		ShowListAdapter.clickListener = listener;
	}

    public void recycleViewHolder(ListViewHolder holder) {
        if (holder != null)
            holder.recycleImage();
    }

    public ListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView without being added to it yet.
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_select_list_row, parent, false);
        ListViewHolder listHolder = new ListViewHolder(rowItem);

        return listHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Calls inflateViewHolder directly, giving the same holder that createItemViewHolder would
        // return.
        return inflateViewHolder(parent, viewType);
    }

}
