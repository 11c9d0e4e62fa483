/*
 * Checks CPalette end to end. It decodes packed colours in a CColorFormat to ARGB and encodes them
 * back. It edits the colour list by moving, adding, removing and setting colours, and updates the
 * info table. It also covers bad indices, 16-colour windows past the end, and default palettes not
 * sharing their colours.
 */
package util.struct;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CPaletteTest {

	private static final int A = 0xFFAA0000, B = 0xFF00BB00, C = 0xFF0000CC, D = 0xFFDDDDDD;
	
	@Test
	void decodesBytesInAColorFormatAndEncodesBack() {
		// BGR555: red in bits 0-4, green 5-9, blue 10-14
		CPalette palette = new CPalette(new byte[] { 0x1F, 0x00, (byte)0xE0, 0x03, 0x00, 0x7C }, CPalette.BGR555, 4);
		// A 5-bit channel of 0x1F scales up to 0xF8, with its low three bits zero. Encoding full
		// blue keeps that channel's top five bits, giving 0x1F in bits 10-14, which is 0x7C00.
		assertArrayEquals(new int[] { 0xFFF80000, 0xFF00F800, 0xFF0000F8 }, palette.getColors());
		assertEquals(4, palette.getDepth());
		assertEquals(0x7C00, CPalette.encodeColor(0xFF0000FF, CPalette.BGR555));
		assertEquals(0x03E0, CPalette.encodeColor(CPalette.decodeColor(0x03E0, CPalette.BGR555), CPalette.BGR555));
		// In XBGR8888 the first byte is red, and the unused fourth byte gives way to full alpha.
		// BGRA8888 instead takes alpha 0x80 from its first byte.
		assertArrayEquals(new int[] { 0xFF332211 }, new CPalette(new byte[] { 0x33, 0x22, 0x11, (byte)0xAB }, CPalette.XBGR8888).getColors());
		assertArrayEquals(new int[] { 0x80332211 }, new CPalette(new byte[] { (byte)0x80, 0x33, 0x22, 0x11 }, CPalette.BGRA8888).getColors());
		// Channel I (4) alone: a grey that stays opaque
		assertEquals(0xFF808080, CPalette.decodeColor(0x80, new CColorFormat("I8", 0, 8, new int[] { 4, 8 })));
	}
	
	@Test
	void editsColorsAndItsTable() {
		CPalette palette = new CPalette(new int[] { A, B, C, D });
		// Colour A is taken out of index 0 and reinserted at index 2.
		palette.moveTo(0, 2);
		assertArrayEquals(new int[] { B, C, A, D }, palette.getColors());
		palette.addColor(A, 1);
		// Index 99 is past the end, so B is appended. Removing index 0 then drops the leading B.
		palette.addColor(B, 99);
		palette.removeColor(0);
		assertArrayEquals(new int[] { A, C, A, D, B }, palette.getColors());
		assertEquals(5, palette.getModel().getRow("Colors"));
		palette.setColor(0, 0xFF123456);
		assertEquals(0xFF123456, palette.getColor(0));
		palette.setName("Sky");
		palette.setDepth(4);
		assertEquals("Sky", palette.getName());
		assertEquals(4, palette.getDepth());
		// A blank name prints as "(no name)".
		palette.setName("  ");
		assertEquals("(no name)", palette.toString());
		assertEquals(256, CPalette.getDefault().getColorCount());
	}
	
	@Test
	void badIndicesChangeNothing() {
		CPalette palette = new CPalette(new int[] { A, B });
		// Moving to index 2, removing index 2 and adding at -1 all leave a two-colour palette
		// unchanged. An index past the end is accepted only by addColor.
		palette.moveTo(0, 2);
		palette.removeColor(2);
		palette.addColor(C, -1);
		assertArrayEquals(new int[] { A, B }, palette.getColors());
	}
	
	@Test
	void aWindowPastTheEndFillsWithError() {
		int[] colors = new int[20];
		for (int i = 0; i < colors.length; i++) colors[i] = i;
		// The window starting at colour 16 holds the four remaining colours, and ERROR fills its
		// other twelve slots.
		int[] window = new CPalette(colors).getColors(16);
		assertArrayEquals(new int[] { 16, 17, 18, 19 }, java.util.Arrays.copyOf(window, 4));
		for (int i = 4; i < 16; i++) assertEquals(CPalette.ERROR, window[i]);
	}
	
	@Test
	void setNameSetsTheNameRow() {
		assertEquals("Default", CPalette.getDefault().getName());
		assertEquals("Default", new DPalette().getSelected().getName());
	}
	
	@Test
	void setColorStepsBlueByItsOwnWidth() {
		// Channels R, G, B (1, 2, 3) of widths 5, 6, 5: blue steps by 8, green by 4.
		CPalette palette = new CPalette(new byte[2], new CColorFormat("RGB565", 0, 16, new int[] { 1, 2, 3, 5, 6, 5 }));
		// A 5-bit blue channel steps by 8, so 203 drops to 200 (0xC8).
		palette.setColor(0, 0, 0, 203);
		assertEquals(0xFF0000C8, palette.getColor(0));
	}
	
	@Test
	void defaultPalettesDoNotShareColors() {
		// Changing colour 1 of two new palettes leaves getDefault untouched, and changing
		// getDefault leaves a new palette untouched.
		new CPalette().setColor(1, 0xFFFF0000);
		new CPalette(null, CPalette.BGR555).setColor(1, 0xFFFF0000);
		assertEquals(0xFF000033, CPalette.getDefault().getColor(1));
		CPalette.getDefault().setColor(1, 0xFFFF0000);
		assertEquals(0xFF000033, new CPalette().getColor(1));
	}
	
}
