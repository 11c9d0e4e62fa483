/*
 * Holds a list of ARGB colors plus a table model that shows and edits its name, color format,
 * color count and bit depth. Colors come from the default set, from an int array, or from raw
 * bytes that parseColors splits and decodeColor expands according to a CColorFormat. decodeColor
 * and encodeColor convert between packed format values and ARGB, and setColor rounds each channel
 * to what the format can hold. addColor, removeColor and moveTo replace the array with a resized
 * copy and update the count row, while getColors(offset) hands out 16-entry windows for 4-bit
 * graphics.
 */
package util.struct;

import util.Common;
import util.gui.panels.CComboBoxModel;
import util.gui.panels.CTableModel;

public class CPalette extends CBank {

	/**
	 * Fills the getColors(offset) slots that lie past the end of the palette.
	 */
	public static final int ERROR = 0xFFFF0000;
	
	/**
	 * Channel codes used in the first half of each format's resolution array; the second half
	 * lists the matching bit widths.
	 */
	private static final int A = 0, R = 1, G = 2, B = 3, I = 4, X = 5;
	
	public static final CColorFormat BGR888   = new CColorFormat("BGR888",   0x00, 24, new int[] { B,G,R, 8, 8, 8 });
	public static final CColorFormat XBGR8888 = new CColorFormat("XBGR8888", 0x01, 32, new int[] { X,B,G,R, 8, 8, 8, 8 });
	public static final CColorFormat BGRA8888 = new CColorFormat("BGRA8888", 0x02, 32, new int[] { B,G,R,A, 8, 8, 8, 8 });
	public static final CColorFormat BGR555   = new CColorFormat("BGR555",   0x0A, 16, new int[] { B,G,R, 5, 5, 5 });
	
	private String name;
	/**
	 * Stays BGRA8888 for palettes built from an int array or from the default set.
	 */
	private CColorFormat format = BGRA8888;
	private int[] colors;
	/**
	 * The depth lives in a combo box model, so a depth chosen in the property table is what
	 * getDepth returns.
	 */
	private CComboBoxModel bitDepth = new CComboBoxModel(new Integer[] { DFormat.BIT4, DFormat.BIT8 }, DFormat.BIT8);
	private CTableModel model = new CTableModel("Bank Properties");
	
	private static final String FIELD_NAME = "Bank Name";
	private static final String FIELD_FORMAT = "Format";
	private static final String FIELD_COLORS = "Colors";
	private static final String FIELD_DEPTH = "Bit Depth";
	
	/**
	 * colors is always null at this point, so the palette uses its own copy of defaultColors.
	 */
	public CPalette() {
		super();
		if (colors == null) {
			colors = defaultColors.clone();
		}
		checkModel();
	}
	
	public CPalette(int[] colors) {
		super();
		this.colors = colors;
		checkModel();
	}
	
	public CPalette(byte[] data, CColorFormat format) {
		this(null, data, format);
	}
	
	public CPalette(byte[] data, CColorFormat format, int bitDepth) {
		this(null, data, format);
		setDepth(bitDepth);
	}
	
	public CPalette(String name, byte[] data, CColorFormat format) {
		super();
		this.name = name;
		this.format = format;
		parseColors(data);
		checkModel();
	}
	
	public static CPalette getDefault() {
		CPalette palette = new CPalette(defaultColors.clone());
		palette.setName("Default");
		return palette;
	}
	
	/**
	 * Each constructor calls this after colors is set, because the Colors row reads colors.length.
	 */
	private void checkModel() {
		if (name == null) {
			name = "";
		}
		model.addRow(FIELD_NAME, name);
		model.addRow(FIELD_FORMAT, format, false);
		model.addRow(FIELD_COLORS, colors.length, false);
		model.addRow(FIELD_DEPTH, this.bitDepth);
	}
	
	public String toString() {
		return getName();
	}
	
	public CTableModel getModel() {
		return model;
	}
	
	public String getName() {
		// Reads the name back from the table so that edits made there are returned; a name of only
		// spaces shows as "(no name)".
		name = (String)getModel().getRow(FIELD_NAME);
		if (name.replace(" ", "").length() == 0) {
			return "(no name)";
		}
		return name;
	}
	
	public int getDepth() {
		return (Integer)bitDepth.getSelectedItem();
	}
	
	public void setDepth(int bitDepth) {
		this.bitDepth.setSelectedItem(bitDepth);
	}
	
	public CColorFormat getColorFormat() {
		return format;
	}
	
	public void setName(String name) {
		this.name = name;
		getModel().setRow(FIELD_NAME, name);
	}
	
	/**
	 * Removes the color first and then inserts into the shortened array, so moving index 0 to 2 in
	 * [a, b, c] gives [b, c, a].
	 */
	public void moveTo(int oldIndex, int newIndex) {
		if (oldIndex >= 0 && oldIndex < colors.length && newIndex >= 0 && newIndex < colors.length) {
			int oldColor = colors[oldIndex];
			removeColor(oldIndex);
			addColor(oldColor, newIndex);
		}
		else {
			Common.msg("Out of Bounds Move: " + oldIndex + " > " + newIndex);
		}
	}
	
	public void addColor(int color) {
		addColor(color, colors.length);
	}
	
	/**
	 * An index past the end appends. The copy skips one slot at index, so adding x at 1 to [a, b,
	 * c] gives [a, x, b, c]. A negative index only logs a message and keeps the array.
	 */
	public void addColor(int color, int index) {
		if (index >= 0) {
			if (index >= colors.length) {
				index = colors.length;
			}
			int[] temp = colors;
			colors = new int[colors.length + 1];
			int count = 0;
			for (int i = 0; i < temp.length ; i++) {
				if (count == index) {
					count++;
				}
				colors[count++] = temp[i];
			}
			colors[index] = color;
		}
		else {
			Common.msg("Negative Add Index: " + index);
		}
		getModel().setRow(FIELD_COLORS, colors.length);
	}
	
	public void removeColor(int index) {
		if (index >= 0 && index < colors.length) {
			int[] temp = colors;
			colors = new int[colors.length - 1];
			int count = 0;
			for (int i = 0; i < temp.length ; i++) {
				if (i != index) {
					colors[count++] = temp[i];
				}
			}
		}
		else {
			Common.msg("Out of Bounds Remove Index: " + index);
		}
		getModel().setRow(FIELD_COLORS, colors.length);
	}
	
	/**
	 * Starts from a copy of the defaults, which stay in place when data is null or
	 * Common.toIntArray returns null.
	 */
	private void parseColors(byte[] data) {
		colors = defaultColors.clone();
		if (data != null) {
			int[] raw = Common.toIntArray(data, format.getDepth());
			if (raw != null) {
				colors = new int[raw.length];
				for (int i = 0; i < raw.length; i++) {
					colors[i] = decodeColor(raw[i], format);
				}
			}
		}
	}
	
	public int[] getColors() {
		return colors;
	}
	
	/**
	 * Returns 16 colors from offset; with 40 colors and offset 32, slots 8 to 15 are ERROR. The
	 * result is a new array, so changes to it don't reach the palette.
	 */
	public int[] getColors(int offset) {
		int[] subColors = new int[16];
		for (int i = 0; i < subColors.length; i++) {
			subColors[i] = ERROR;
			int colorIndex = offset + i;
			if (colorIndex < colors.length) {
				subColors[i] = colors[colorIndex];
			}
		}
		return subColors;
	}
	
	public int getColorCount() {
		return colors.length;
	}
	
	public int getColor(int index) {
		return colors[index];
	}
	
	/**
	 * Rounds each channel down to a multiple of the multiplier for that channel's width in the
	 * format, so a 5-bit red of 250 becomes 248. Alpha is always set to full.
	 */
	public void setColor(int index, int r, int g, int b) {
		int rs = shiftList[format.getWidth(R)][1];
		int gs = shiftList[format.getWidth(G)][1];
		int bs = shiftList[format.getWidth(B)][1];
		
		int red   = (int)Math.floor((double)r / rs) * rs;
		int green = (int)Math.floor((double)g / gs) * gs;
		int blue  = (int)Math.floor((double)b / bs) * bs;

		colors[index] = 0xFF000000 | (red << 16) | (green << 8) | blue;
	}
	
	public void setColor(int index, int color) {
		colors[index] = color;
	}
	
	public static int encodeColor(int value, CColorFormat format) {
		int[] res = format.getResolution();
		int rgb = 0;
		int shift = 0;
		int n, mode, nshift, mult, and;
		for (int i = 0; i < res.length / 2; i++) {
			mode = res[res.length / 2 - i - 1];
			nshift = res[res.length / 2 * 2 - i - 1];

			mult = shiftList[nshift][1];
			and = shiftList[nshift][0];
			n = 0;
			switch (mode) {
				case A:
					n = (value >> 24) & 0xff;
				break;
				case R:
					n = (value >> 16) & 0xff;
				break;
				case G:
					n = (value >>  8) & 0xff;
				break;
				case B:
					n = (value >>  0) & 0xff;
				break;
				case I:
					n = (value >>  0) & 0xff;
				break;
			}
			rgb |= (n / mult & and) << shift;
			shift += nshift;
		}
		return rgb;
	}
	
	public static int decodeColor(int value, CColorFormat format) {
		int[] res = format.getResolution();
		int rgb = 0xFF000000;
		int shift = 0;
		int n, mode, nshift, mult, and;
		for (int i = 0; i < res.length / 2; i++) {
			mode = res[res.length / 2 - i - 1];
			nshift = res[res.length / 2 * 2 - i - 1];

			mult = shiftList[nshift][1];
			and = shiftList[nshift][0];
			n = (value >> shift & and) * mult;
			switch (mode) {
				case A:
					rgb = (rgb & 0x00FFFFFF) | (n << 24);
				break;
				case R:
					rgb |= n << 16;
				break;
				case G:
					rgb |= n << 8;
				break;
				case B:
					rgb |= n << 0;
				break;
				case I:
					rgb = (rgb & 0xFF000000) | (n << 16) | (n << 8) | n;
				break;
			}
			shift += nshift;
		}
		return rgb;
	}
	
	/**
	 * Indexed by bit width: column 0 is the field mask and column 1 the multiplier that scales a
	 * field back to 8 bits, so width 8 passes values straight through.
	 */
	private static int shiftList[][] = new int[][] {
		{ 0, 0 },
		{ 1, 255 },
		{ 3, 85  },
		{ 7, 36  },
		{ 15, 17 },
		{ 31, 8  },
		{ 63, 4  },
		{ 127, 2 },
		{ 255, 1 }
	};
	
	/**
	 * Read by the no-argument constructor, getDefault and parseColors, which each take a clone so
	 * that changing one palette never alters this shared array.
	 */
	private static int[] defaultColors = {
		0xFF000000, 0xFF000033, 0xFF000066, 0xFF000099, 0xFF0000CC, 0xFF0000FF,
		0xFF003300, 0xFF003333, 0xFF003366, 0xFF003399, 0xFF0033CC, 0xFF0033FF,
		0xFF006600, 0xFF006633, 0xFF006666, 0xFF006699, 0xFF0066CC, 0xFF0066FF,
		0xFF009900, 0xFF009933, 0xFF009966, 0xFF009999, 0xFF0099CC, 0xFF0099FF,
		0xFF00CC00, 0xFF00CC33, 0xFF00CC66, 0xFF00CC99, 0xFF00CCCC, 0xFF00CCFF,
		0xFF00FF00, 0xFF00FF33, 0xFF00FF66, 0xFF00FF99, 0xFF00FFCC, 0xFF00FFFF,
		0xFF330000, 0xFF330033, 0xFF330066, 0xFF330099, 0xFF3300CC, 0xFF3300FF,
		0xFF333300, 0xFF333333, 0xFF333366, 0xFF333399, 0xFF3333CC, 0xFF3333FF,
		0xFF336600, 0xFF336633, 0xFF336666, 0xFF336699, 0xFF3366CC, 0xFF3366FF,
		0xFF339900, 0xFF339933, 0xFF339966, 0xFF339999, 0xFF3399CC, 0xFF3399FF,
		0xFF33CC00, 0xFF33CC33, 0xFF33CC66, 0xFF33CC99, 0xFF33CCCC, 0xFF33CCFF,
		0xFF33FF00, 0xFF33FF33, 0xFF33FF66, 0xFF33FF99, 0xFF33FFCC, 0xFF33FFFF,
		0xFF660000, 0xFF660033, 0xFF660066, 0xFF660099, 0xFF6600CC, 0xFF6600FF,
		0xFF663300, 0xFF663333, 0xFF663366, 0xFF663399, 0xFF6633CC, 0xFF6633FF,
		0xFF666600, 0xFF666633, 0xFF666666, 0xFF666699, 0xFF6666CC, 0xFF6666FF,
		0xFF669900, 0xFF669933, 0xFF669966, 0xFF669999, 0xFF6699CC, 0xFF6699FF,
		0xFF66CC00, 0xFF66CC33, 0xFF66CC66, 0xFF66CC99, 0xFF66CCCC, 0xFF66CCFF,
		0xFF66FF00, 0xFF66FF33, 0xFF66FF66, 0xFF66FF99, 0xFF66FFCC, 0xFF66FFFF,
		0xFF990000, 0xFF990033, 0xFF990066, 0xFF990099, 0xFF9900CC, 0xFF9900FF,
		0xFF993300, 0xFF993333, 0xFF993366, 0xFF993399, 0xFF9933CC, 0xFF9933FF,
		0xFF996600, 0xFF996633, 0xFF996666, 0xFF996699, 0xFF9966CC, 0xFF9966FF,
		0xFF999900, 0xFF999933, 0xFF999966, 0xFF999999, 0xFF9999CC, 0xFF9999FF,
		0xFF99CC00, 0xFF99CC33, 0xFF99CC66, 0xFF99CC99, 0xFF99CCCC, 0xFF99CCFF,
		0xFF99FF00, 0xFF99FF33, 0xFF99FF66, 0xFF99FF99, 0xFF99FFCC, 0xFF99FFFF,
		0xFFCC0000, 0xFFCC0033, 0xFFCC0066, 0xFFCC0099, 0xFFCC00CC, 0xFFCC00FF,
		0xFFCC3300, 0xFFCC3333, 0xFFCC3366, 0xFFCC3399, 0xFFCC33CC, 0xFFCC33FF,
		0xFFCC6600, 0xFFCC6633, 0xFFCC6666, 0xFFCC6699, 0xFFCC66CC, 0xFFCC66FF,
		0xFFCC9900, 0xFFCC9933, 0xFFCC9966, 0xFFCC9999, 0xFFCC99CC, 0xFFCC99FF,
		0xFFCCCC00, 0xFFCCCC33, 0xFFCCCC66, 0xFFCCCC99, 0xFFCCCCCC, 0xFFCCCCFF,
		0xFFCCFF00, 0xFFCCFF33, 0xFFCCFF66, 0xFFCCFF99, 0xFFCCFFCC, 0xFFCCFFFF,
		0xFFFF0000, 0xFFFF0033, 0xFFFF0066, 0xFFFF0099, 0xFFFF00CC, 0xFFFF00FF,
		0xFFFF3300, 0xFFFF3333, 0xFFFF3366, 0xFFFF3399, 0xFFFF33CC, 0xFFFF33FF,
		0xFFFF6600, 0xFFFF6633, 0xFFFF6666, 0xFFFF6699, 0xFFFF66CC, 0xFFFF66FF,
		0xFFFF9900, 0xFFFF9933, 0xFFFF9966, 0xFFFF9999, 0xFFFF99CC, 0xFFFF99FF,
		0xFFFFCC00, 0xFFFFCC33, 0xFFFFCC66, 0xFFFFCC99, 0xFFFFCCCC, 0xFFFFCCFF,
		0xFFFFFF00, 0xFFFFFF33, 0xFFFFFF66, 0xFFFFFF99, 0xFFFFFFCC, 0xFFFFFFFF,
		0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000,
		0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000,
		0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000,
		0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000,
		0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000,
		0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000,
		0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000 };
}
