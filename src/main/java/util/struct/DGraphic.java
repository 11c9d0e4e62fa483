/*
 * Tile-graphics format over DBank whose items are cast to CGraphic.
 */
package util.struct;

import java.util.ArrayList;

public class DGraphic extends DBank {

	public DGraphic(DPath path) {
		super(path);
		// Records the item count once, at construction.
		this.getModel().addRow(FIELD_BANKS, getItemCount(), false);
	}
	
	public int getType() {
		return TILE;
	}
	
	public CGraphic getSelected() {
		return (CGraphic)super.getSelected();
	}
	
	public CGraphic get(int index) {
		return (CGraphic)super.get(index);
	}
	
	/**
	 * Copies into a new list, and every item must be a CGraphic.
	 */
	public ArrayList<CGraphic> getGraphics() {
		ArrayList<CGraphic> items = new ArrayList<CGraphic>();
		for (CBank item : getItems()) items.add((CGraphic)item);
		return items;
	}
	
}
