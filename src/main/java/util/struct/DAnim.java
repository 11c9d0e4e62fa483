/*
 * A DBank whose items are CAnimBank objects; getType reports ANIM, and the accessors cast each
 * item, so an item of another type throws ClassCastException.
 */
package util.struct;

import java.util.ArrayList;

public class DAnim extends DBank {

	public DAnim(DPath path) {
		super(path);
	}
	
	public int getType() {
		return ANIM;
	}
	
	public CAnimBank getSelected() {
		return (CAnimBank)super.getSelected();
	}
	
	public CAnimBank get(int index) {
		return (CAnimBank)super.get(index);
	}
	
	public ArrayList<CAnimBank> getAnimBanks() {
		ArrayList<CAnimBank> items = new ArrayList<CAnimBank>();
		for (CBank item: getItems()) {
			items.add((CAnimBank)item);
		}
		return items;
	}

}
