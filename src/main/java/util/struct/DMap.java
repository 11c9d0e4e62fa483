/*
 * Map format over DBank. Items are cast to CMapBank, and getMaps copies them into a new list.
 */
package util.struct;

import java.util.ArrayList;

public class DMap extends DBank {

	public DMap(DPath path) {
		super(path);
	}
	
	public int getType() {
		return MAP;
	}
	
	public CMapBank getSelected() {
		return (CMapBank)super.getSelected();
	}
	
	public CMapBank get(int index) {
		return (CMapBank)super.get(index);
	}
	
	public ArrayList<CMapBank> getMaps() {
		ArrayList<CMapBank> items = new ArrayList<CMapBank>();
		for (CBank item : getItems()) items.add((CMapBank)item);
		return items;
	}
	
}
