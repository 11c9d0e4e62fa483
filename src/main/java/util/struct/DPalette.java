/*
 * Palette format over DBank, with typed access to its CPalette items.
 */
package util.struct;

import java.util.ArrayList;

public class DPalette extends DBank {
	
	/**
	 * Fallback palette set under path "Default" that holds CPalette.getDefault().
	 */
	public DPalette() {
		super(new DPath("Default"));
		add(CPalette.getDefault());
	}

	public DPalette(DPath path) {
		super(path);
		getModel().addRow(FIELD_BANKS, getItemCount(), false);
	}
	
	public int getType() {
		return PALETTE;
	}
	
	public void save(DPalette data) {
		
	}
	
	public CPalette getSelected() {
		return (CPalette)super.getSelected();
	}
	
	public CPalette get(int index) {
		return (CPalette)super.get(index);
	}
	
	public ArrayList<CPalette> getPalettes() {
		ArrayList<CPalette> items = new ArrayList<CPalette>();
		for (CBank item : getItems()) items.add((CPalette)item);
		return items;
	}
	
}
