package util.struct;

import java.util.ArrayList;

import util.gui.panels.CTableModel;

/**
 * Base of a bank of items, one of which is selected: the first until setSelected is called.
 */
public abstract class CBank {

	private ArrayList<CBankItem> items = new ArrayList<CBankItem>();
	private int selected = 0;
	
	public CBank() {
	}
	
	/**
	 * A new model on each call.
	 */
	public CTableModel getModel() {
		return new CTableModel("Bank Properties");
	}
	
	public void add(CBankItem item) {
		items.add(item);
	}
	
	public ArrayList<CBankItem> getItems() {
		return items;
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	public CBankItem get(int index) {
		return items.get(index);
	}
	
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	/**
	 * Null when there is no item at the selected index.
	 */
	public CBankItem getSelected() {
		return selected < items.size() ? items.get(selected) : null;
	}
	
}
