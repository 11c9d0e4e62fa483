package util.struct;

import java.awt.image.BufferedImage;

public class CMap extends CBankItem {

	private int tile, palette;
	private boolean flipx, flipy;
	
	public CMap(int tile, boolean flipx, boolean flipy, int palette) {
		this.tile = tile;
		this.flipx = flipx;
		this.flipy = flipy;
		this.palette = palette;
	}
	
	public int getTile() {
		return tile;
	}
	
	public int getPalette() {
		return palette;
	}
	
	public boolean isFlipX() {
		return flipx;
	}
	
	public boolean isFlipY() {
		return flipy;
	}
	
	public BufferedImage getBuffer(CPalette palette, CGraphic image, boolean alpha) {
		// Palette number p selects colors 16p to 16p+15, so p=2 uses 32 to 47. A tile is 8x8
		// pixels, so tile t starts at pixel 64t.
		BufferedImage tileImage = image.getTile(palette.getColors(getPalette() * 16), getTile() * 64, 8, 8, false, alpha);
		// The flip changes the freshly rendered tile only.
		tileImage = CGraphic.mirrorImage(tileImage, flipx, flipy);
		return tileImage;
	}
	
}
