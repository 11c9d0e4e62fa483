package util.gui.panels;

import javax.swing.DefaultComboBoxModel;

/**
 * <p> A combo box model of the given items with one of them selected.
 */
public class CComboBoxModel extends DefaultComboBoxModel<Object> {

    public CComboBoxModel(Object[] items, Object selected) {
        super(items);
        setSelectedItem(selected);
    }
}
