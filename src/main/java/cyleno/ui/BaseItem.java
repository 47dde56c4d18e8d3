package cyleno.ui;

/**
 * Empty base type for the rows that ItemAdapter holds; ListEntry extends it.
 */
public class BaseItem {

	public BaseItem() {
		
	}
	
}
