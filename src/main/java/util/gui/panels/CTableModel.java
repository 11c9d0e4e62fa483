package util.gui.panels;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * <p> A table of named property rows in two columns, name and value.
 */
public class CTableModel extends AbstractTableModel {

//  Variables /------------------------------------------------------------------------------/

    private String title;
    private boolean enabled = true;

    // One entry per row in each list
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<Object> values = new ArrayList<Object>();
    private ArrayList<Boolean> editable = new ArrayList<Boolean>();

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

//  Constructors /---------------------------------------------------------------------------/

    public CTableModel(String title) {
        this.title = title;
    }

//  Methods /--------------------------------------------------------------------------------/

    public void addRow(String name, Object value) {
        addRow(name, value, true);
    }

    public void addRow(String name, Object value, boolean editable) {
        names.add(name);
        values.add(value);
        this.editable.add(editable);
        fireTableRowsInserted(names.size() - 1, names.size() - 1);
    }

    // Returns the value of the named row, null when there is none
    public Object getRow(String name) {
        int row = names.indexOf(name);
        return row < 0 ? null : values.get(row);
    }

    // Replaces the value of the named row and tells the listeners
    public void setRow(String name, Object value) {
        int row = names.indexOf(name);
        if (row < 0) return;
        Object old = values.set(row, value);
        fireTableCellUpdated(row, 1);
        changes.firePropertyChange(name, old, value);
    }

    // A disabled model has no editable cell
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

//  Table Model /----------------------------------------------------------------------------/

    public int getRowCount() { return names.size(); }
    public int getColumnCount() { return 2; }

    public Object getValueAt(int row, int column) {
        return column == 0 ? names.get(row) : values.get(row);
    }

    public boolean isCellEditable(int row, int column) {
        return enabled && column == 1 && editable.get(row);
    }
}
