package util.struct;

import java.util.ArrayList;

/**
 * A format holding banks, one of which is selected: the first until setSelected is called.
 */
public abstract class DBank extends DFormat {

	private ArrayList<CBank> items = new ArrayList<CBank>();
	private int selected = 0;
	
	public DBank(DPath path) {
		super(path);
	}
	
	public void add(CBank bank) {
		items.add(bank);
	}
	
	public ArrayList<CBank> getItems() {
		return items;
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	public CBank get(int index) {
		return items.get(index);
	}
	
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	/**
	 * Null when there is no bank at the selected index.
	 */
	public CBank getSelected() {
		return selected < items.size() ? items.get(selected) : null;
	}
	
}
