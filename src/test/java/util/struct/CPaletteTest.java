package util.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CPaletteTest {

	@Test
	void setNameSetsTheNameRow() {
		assertEquals("Default", CPalette.getDefault().getName());
		assertEquals("Default", new DPalette().getSelected().getName());
	}
	
	@Test
	void setColorStepsBlueByItsOwnWidth() {
		// Channels R, G, B (1, 2, 3) of widths 5, 6, 5: blue steps by 8, green by 4.
		CPalette palette = new CPalette(new byte[2], new CColorFormat("RGB565", 0, 16, new int[] { 1, 2, 3, 5, 6, 5 }));
		palette.setColor(0, 0, 0, 203);
		assertEquals(200, palette.getColor(0));
	}
	
	@Test
	void defaultPalettesDoNotShareColors() {
		new CPalette().setColor(1, 0xFFFF0000);
		new CPalette(null, CPalette.BGR555).setColor(1, 0xFFFF0000);
		assertEquals(0xFF000033, CPalette.getDefault().getColor(1));
		CPalette.getDefault().setColor(1, 0xFFFF0000);
		assertEquals(0xFF000033, new CPalette().getColor(1));
	}
	
}
