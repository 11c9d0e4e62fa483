/*
 * Checks that CGraphic turns palette indices into an ARGB image, either as tiles (layout 0) or as
 * plain rows (layout 1). Indices past the palette and pixels past the data get error colours. It
 * also covers picking a tile through a palette window, cropping a sub-image, and mirroring an
 * image in place.
 */
package util.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CGraphicTest {

	private static final int[] COLORS = { 0xFF000000, 0xFF111111, 0xFF222222 };
	private static final Dimension TILE = new Dimension(8, 8);
	
	/**
	 * Tile t of the result is all index values[t].
	 */
	private static int[] tiles(int... values) {
		// One 8x8 tile, of 64 pixels, per value.
		int[] pixels = new int[values.length * 64];
		for (int i = 0; i < pixels.length; i++) pixels[i] = values[i / 64];
		return pixels;
	}
	
	@Test
	void rendersTiledBlocksAndPlainRows() {
		// When tiled, the first 64 indices fill the 8x8 block on the left. So (7,7) is the last
		// pixel of tile 0, and (8,0) is the first pixel of tile 1.
		BufferedImage tiled = new CGraphic(tiles(1, 2), 8, new Dimension(16, 8), 0, TILE).getImage(COLORS);
		assertEquals(COLORS[1], tiled.getRGB(7, 7));
		assertEquals(COLORS[2], tiled.getRGB(8, 0));
		// In plain rows a pixel is index y * width + x, so (1,0) is the second value and (1,1) the
		// fourth.
		BufferedImage rows = new CGraphic(new int[] { 1, 2, 2, 1 }, 8, new Dimension(2, 2), 1, TILE).getImage(COLORS);
		assertEquals(COLORS[2], rows.getRGB(1, 0));
		assertEquals(COLORS[1], rows.getRGB(1, 1));
	}
	
	@Test
	void wideImagesRenderIn256PixelBlocks() {
		int[] pixels = new int[320 * 8];
		// Index 256 * 8 = 2048 is the first pixel of tile 32, which lies at x = 256, just past the
		// first 256-pixel block.
		pixels[256 * 8] = 2;
		BufferedImage image = new CGraphic(pixels, 8, new Dimension(320, 8), 0, TILE).getImage(COLORS);
		assertEquals(COLORS[2], image.getRGB(256, 0));
		assertEquals(COLORS[0], image.getRGB(0, 1));
	}
	
	@Test
	void marksMissingColorsAndDataAndClearsIndexZero() {
		int[] pixels = { 0, 3 };
		for (int tiled = 0; tiled < 2; tiled++) {
			// With 1x1 tiles, both layouts place the pixels alike. Index 0 turns transparent
			// because the last argument is true, index 3 is past the three colours, and the second
			// row has no data.
			BufferedImage image = new CGraphic(pixels, 8, new Dimension(2, 2), tiled, new Dimension(1, 1)).getImage(COLORS, true);
			assertEquals(0x00000000, image.getRGB(0, 0));
			assertEquals(CGraphic.PALETTE_ERROR, image.getRGB(1, 0));
			assertEquals(CGraphic.IMAGE_ERROR, image.getRGB(0, 1));
		}
		// A new image starts out filled with IMAGE_ERROR.
		assertEquals(CGraphic.IMAGE_ERROR, CGraphic.newImage(new Dimension(1, 1)).getRGB(0, 0));
	}
	
	@Test
	void tilesUseA4BitWindowAndCropSubImages() {
		int[] colors = new int[32];
		for (int i = 0; i < colors.length; i++) colors[i] = 0xFF000000 | i;
		CPalette palette = new CPalette(colors);
		CGraphic graphic = new CGraphic(tiles(1, 2), 4, new Dimension(16, 8), 0, TILE);
		// At depth 4 the window starting at colour 16 is added to the index. Start 64 lands on the
		// second tile, of index 2, which gives colour 18 (0x12). At depth 8 the window is not
		// added, and the result is colour 2.
		assertEquals(0xFF000012, graphic.getTile(palette, 16, 64, 8, 8, false, false).getRGB(0, 0));
		graphic.setDepth(8);
		assertEquals(0xFF000002, graphic.getTile(palette, 16, 64, 8, 8, false, false).getRGB(0, 0));
		
		// Plain rows of 16x16: the sub-image at tile column 1, row 1 starts at (8,8)
		int[] rows = new int[256];
		// Marks the pixel at (8,8) in rows 16 wide.
		rows[8 * 16 + 8] = 1;
		CGraphic plain = new CGraphic(rows, 8, new Dimension(16, 16), 1, TILE);
		BufferedImage crop = plain.getTile(COLORS, 0x21, 8, 8, true, false);
		assertEquals(COLORS[1], crop.getRGB(0, 0));
		// 0x42 points past the 16x16 image, so the crop keeps its error fill.
		assertEquals(CGraphic.IMAGE_ERROR, plain.getTile(COLORS, 0x42, 8, 8, true, false).getRGB(0, 0));
	}
	
	@Test
	void mirrorsInPlace() {
		// Flipping both ways moves (0,0) to (2,1) in a 3x2 image and returns that same image. The
		// cleared corner then shows the IMAGE_ERROR fill from newImage.
		BufferedImage image = CGraphic.newImage(3, 2);
		image.setRGB(0, 0, 1);
		assertEquals(image, CGraphic.mirrorImage(image, true, true));
		assertEquals(1, image.getRGB(2, 1));
		assertEquals(CGraphic.IMAGE_ERROR, image.getRGB(0, 0));
	}
	
}
