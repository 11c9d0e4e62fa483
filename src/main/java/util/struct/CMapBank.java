/*
 * Builds one image from a grid of 8x8 map tiles, drawing each through CMap.getBuffer with the
 * shared palette and graphic. Items are read row by row, so with width 256 the tile at column 2,
 * row 1 is item 34.
 */
package util.struct;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import util.gui.panels.CTableModel;

public class CMapBank extends CBank {

	/**
	 * Pixel size of the composed image; any remainder under 8 in either dimension is left
	 * transparent.
	 */
	private int width, height;
	
	public CMapBank(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	@Override
	public CTableModel getModel() {
		CTableModel model = super.getModel();
		model.addRow("Tiles", getItemCount(), false);
		return model;
	}
	
	public ArrayList<CMap> getTiles() {
		ArrayList<CMap> items = new ArrayList<CMap>();
		for (CBankItem item: getItems()) {
			items.add((CMap)item);
		}
		return items;
	}
	
	public CMap get(int index) {
		return (CMap)super.get(index);
	}

	public CMap getSelected() {
		return (CMap)super.getSelected();
	}
	
	public BufferedImage getBuffer(CPalette palette, CGraphic graphic, boolean alpha) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics graphics = image.getGraphics();
		for (int y = 0; y < height / 8; y++) {
			for (int x = 0; x < width / 8; x++) {
				CMap map = get(y * (width / 8) + x);
				BufferedImage tileImage = map.getBuffer(palette, graphic, alpha);
				graphics.drawImage(tileImage, x * 8, y * 8, null);
			}
		}
		graphics.dispose();
		return image;
	}

}
