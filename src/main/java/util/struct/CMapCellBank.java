/*
 * Gives typed access to bank items as CMapCell objects; getMapCells builds a new list on each call
 * and throws ClassCastException for an item of another type.
 */
package util.struct;

import java.util.ArrayList;

public class CMapCellBank extends CBank {

	public CMapCellBank() {
	}
	
	public CMapCell get(int index) {
		return (CMapCell)super.get(index);
	}
	
	public ArrayList<CMapCell> getMapCells() {
		ArrayList<CMapCell> items = new ArrayList<CMapCell>();
		for (CBankItem item: getItems()) {
			items.add((CMapCell)item);
		}
		return items;
	}
	
	public void getBuffer(ArrayList<CAnimBuffer> frameBuffer) {
		for (CMapCell cell: getMapCells()) {
			
		}
	}

}
