/*
 * Row model for the session list, filled from a string map by fromMap and read by ShowListAdapter
 * for its title and description.
 */
package cyleno.ui;

import java.util.HashMap;

public class ListEntry extends BaseItem {
	
	private String title;
	private String description;
    private String imageId;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Reads the keys "id", "title", "description" and "image_id". The id goes through
	 * Utils.parseIntOr with 0 as the second argument, and keys that are missing leave the string
	 * fields null.
	 */
	public void fromMap (HashMap<String, String> map) {
		this.setId(Utils.parseIntOr(map.get("id"), 0));
		this.setTitle(map.get("title"));
		this.setDescription(map.get("description"));
        this.setImageId(map.get("image_id"));
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

}
