/*
 * Mapped-cell format over DBank. Items are cast to CMapCellBank, and getBanks returns a new list
 * of them.
 */
package util.struct;

import java.util.ArrayList;

public class DMapCell extends DBank {

	public DMapCell(DPath path) {
		super(path);
	}
	
	public int getType() {
		return MAP_CELL;
	}
	
	public ArrayList<CMapCellBank> getBanks() {
		ArrayList<CMapCellBank> items = new ArrayList<CMapCellBank>();
		for (CBank item : getItems()) items.add((CMapCellBank)item);
		return items;
	}
	
	public CMapCellBank get(int index) {
		return (CMapCellBank)super.get(index);
	}
	
	public CMapCellBank getSelected() {
		return (CMapCellBank)super.getSelected();
	}
	
}
