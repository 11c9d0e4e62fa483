/*
 * A DBank whose items are CCell banks, reported as type CELL through getType, with accessors that
 * cast each item to CCell. It also keeps a subImage flag, false by default, for callers to set and
 * read.
 */
package util.struct;

import java.util.ArrayList;

public class DCell extends DBank {

	private boolean subImage = false;
	
	public DCell(DPath path) {
		super(path);
	}
	
	public int getType() {
		return CELL;
	}
	
	public CCell getSelected() {
		return (CCell)super.getSelected();
	}
	
	public CCell get(int index) {
		return (CCell)super.get(index);
	}
	
	public ArrayList<CCell> getCellBanks() {
		ArrayList<CCell> items = new ArrayList<CCell>();
		for (CBank item: getItems()) {
			items.add((CCell)item);
		}
		return items;
	}
	
	public void setSubImage(boolean subImage) {
		this.subImage = subImage;
	}
	
	public boolean isSubImage() {
		return subImage;
	}

}
