/*
 * ListView adapter for the menu, where each item is a map whose "title" key supplies the label and
 * whose "imageid" key names a drawable for the icon. Row views are recycled, and a holder stored
 * in each view's tag avoids looking up its children again.
 */
package cyleno.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater = null;
	private Activity activity;
		
	public MenuAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
	        this.activity = activity;
	        items = data;
	        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	static class MenuViewHolder {
		ImageView icon;
		TextView label;
	}
	
	/**
	 * Utils.getResourceId returning -1 means no matching drawable was found, so the no_image
	 * drawable is shown instead. An alpha of 255 makes the icon fully opaque.
	 */
	private static void setMenuImage(String name, ImageView target, int transparency) {
		int id = Utils.getResourceId(name, "drawable");
		
		if (id != -1) {
			target.setImageResource(id);
		} else {
			target.setImageResource(R.drawable.no_image);
		}
		
		target.setAlpha(transparency);
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the maps carry no numeric key.
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View view, ViewGroup parent) {
		View vi = view;
		MenuViewHolder holder;
		
		// A new row is inflated only when no recycled view is offered. Otherwise the holder saved
		// in its tag is reused.
		if(view == null) {
			// Inflated with no parent, so the row's root layout parameters are not taken from the
			// ListView.
			vi = inflater.inflate(R.layout.dialog_menu_list_item, null);
			
			holder = new MenuViewHolder();
			holder.label = vi.findViewById(R.id.list_title);
			holder.icon = vi.findViewById(R.id.menuImg);
			
			vi.setTag(holder);
		} else {
			holder = (MenuViewHolder) vi.getTag();
			
		}
		
		HashMap<String, String> userData = items.get(position);
		
		holder.label.setText(userData.get("title"));
		setMenuImage(userData.get("imageid"), holder.icon, 255);
		
		return vi;
	}
	

}
