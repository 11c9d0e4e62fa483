/*
 * Abstract base for a decoded format bound to a DPath. Subclasses override getType, and that code
 * drives getName, the plugin lookup and the "Format Information" table built at construction.
 */
package util.struct;

import java.util.ArrayList;

import util.CIcon;
import util.Common;
import util.Plugin;
import util.gui.panels.CTableModel;

public abstract class DFormat {
	
	public static final String FIELD_BANKS = "Banks";
	
	public static final int NONE = 0;
	public static final int ARCHIVE = 3;
	public static final int PALETTE = 5;
	public static final int TILE = 6;
	public static final int CELL = 7;
	public static final int ANIM = 8;
	public static final int MAP = 9;
	public static final int IMAGE = 20;
	public static final int MAP_CELL = 50;
	public static final int MAP_ANIM = 51;
	
	public static final int BIT4 = 4;
	public static final int BIT8 = 8;
	
	private DPath path;
	private CTableModel model;
	
	/**
	 * checkModel calls getName, and so the overridden getType, before any subclass constructor
	 * body runs. Overrides must therefore not depend on subclass fields.
	 */
	public DFormat(DPath path){
		this.path = path;
		checkModel();
	}
	
	public DPath getPath() {
		return path;
	}
	
	public int getType() {
		return NONE;
	}
	
	public CIcon getIcon() {
		return path.getPlugin().getIcon();
	}
	
	/**
	 * Plugins registered under this format's type code.
	 */
	public final ArrayList<Plugin> getPlugins() {
		return Plugin.get(getType());
	}
	
	public String getName() {
		switch (getType()) {
			case ARCHIVE: return "Archives";
			case PALETTE: return "Palettes";
			case TILE: return "Tiled";
			case CELL: return "Sprites";
			case ANIM: return "Sprite Animations";
			case MAP: return "Maps";
			case IMAGE: return "Image";
			case MAP_CELL: return "Mapped Cell";
			case MAP_ANIM: return "Mapped Animation";
		}
		return "Unknown";
	}
	
	public String toString() {
		return this.getPath().getFile().getFullName();
	}

	/**
	 * Hook with no default behaviour.
	 */
	public void open() {
		
	}
	
	private void checkModel() {
		model = new CTableModel("Format Information");
		model.addRow("Type", getName(), false);
	}
	
	public CTableModel getModel() {
		return model;
	}
	
	/**
	 * By default this only logs the source path.
	 */
	public void save(DFormat source) {
		Common.msg("Save: " + source.getPath());
	}
	
}
