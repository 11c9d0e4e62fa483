package util.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CMapTest {

	private static final int[] COLORS = { 0xFF000000, 0xFF111111, 0xFF222222 };
	
	@Test
	void tileNumberSelectsAWholeTile() {
		int[] pixels = new int[128];
		for (int i = 0; i < pixels.length; i++) pixels[i] = i < 64 ? 1 : 2;
		CGraphic graphic = new CGraphic(pixels, 8, new Dimension(8, 16), 0, new Dimension(8, 8));
		BufferedImage image = new CMap(1, false, false, 0).getBuffer(new CPalette(COLORS), graphic, false);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) assertEquals(COLORS[2], image.getRGB(x, y));
		}
	}
	
}
