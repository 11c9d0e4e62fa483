/*
 * Checks that a CMap draws one whole tile of a CGraphic, chosen by tile number, and applies
 * horizontal and vertical flips and a palette number. It also checks that a CMapBank lays its
 * entries out into one image and reports its tile count.
 */
package util.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CMapTest {

	private static final int[] COLORS = { 0xFF000000, 0xFF111111, 0xFF222222 };
	
	/**
	 * Two 8x8 tiles: tile 0 all index 1, tile 1 all index 2.
	 */
	private static CGraphic twoTiles() {
		int[] pixels = new int[128];
		// Tile 0 takes the first 64 indices, all 1; tile 1 takes the rest, all 2.
		for (int i = 0; i < pixels.length; i++) pixels[i] = i < 64 ? 1 : 2;
		return new CGraphic(pixels, 8, new Dimension(8, 16), 0, new Dimension(8, 8));
	}
	
	@Test
	void rendersAMapBankOfTiles() {
		// A 16x8 bank holds two tiles side by side: the first entry draws tile 1 on the left, the
		// second draws tile 0 on the right.
		CMapBank bank = new CMapBank(16, 8);
		bank.add(new CMap(1, false, false, 0));
		bank.add(new CMap(0, false, false, 0));
		BufferedImage image = bank.getBuffer(new CPalette(COLORS), twoTiles(), false);
		assertEquals(COLORS[2], image.getRGB(0, 0));
		assertEquals(COLORS[1], image.getRGB(15, 7));
		assertEquals(2, bank.getTiles().size());
		// The Tiles row of the info table matches the number of entries added.
		assertEquals(2, bank.getModel().getRow("Tiles"));
		assertSame(bank.get(0), bank.getSelected());
	}
	
	@Test
	void tileNumberSelectsAWholeTile() {
		BufferedImage image = new CMap(1, false, false, 0).getBuffer(new CPalette(COLORS), twoTiles(), false);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) assertEquals(COLORS[2], image.getRGB(x, y));
		}
	}
	
	@Test
	void flipsAndPaletteNumbers() {
		// Only the top-left pixel is index 1, so each flip moves it to a different corner.
		int[] pixels = new int[64];
		pixels[0] = 1;
		CGraphic graphic = new CGraphic(pixels, 4, new Dimension(8, 8), 0, new Dimension(8, 8));
		int[] colors = new int[32];
		for (int i = 0; i < colors.length; i++) colors[i] = 0xFF000000 | i;
		CPalette palette = new CPalette(colors);
		assertEquals(0xFF000001, new CMap(0, false, false, 0).getBuffer(palette, graphic, false).getRGB(0, 0));
		// At depth 4, palette number 1 adds 16, so index 1 becomes colour 17 (0x11).
		assertEquals(0xFF000011, new CMap(0, true, false, 1).getBuffer(palette, graphic, false).getRGB(7, 0));
		assertEquals(0xFF000011, new CMap(0, false, true, 1).getBuffer(palette, graphic, false).getRGB(0, 7));
		assertEquals(0xFF000011, new CMap(0, true, true, 1).getBuffer(palette, graphic, false).getRGB(7, 7));
	}
	
}
