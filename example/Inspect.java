import java.io.File;

import util.gui.panels.CTableModel;
import util.struct.DPath;

/**
 * Prints the info table of each file named and exports a decompressed copy of it beside it.
 */
public class Inspect {

    public static void main(String[] args) {
        for (String arg : args) {
            DPath path = new DPath(new File(arg));
            CTableModel model = path.getModel();
            for (int row = 0; row < model.getRowCount(); row++) {
                System.out.println(model.getValueAt(row, 0) + ": " + model.getValueAt(row, 1));
            }
            path.decomp();
        }
    }
}
