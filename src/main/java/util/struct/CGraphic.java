/*
 * Turns arrays of palette indices into ARGB BufferedImage objects, looking each index up in a
 * color array the caller passes in. The tiled field picks the pixel layout: 0 reads the array as
 * blocks of contiguous sub-tiles, which drawTile decodes, and 1 reads it as plain rows. getTile
 * selects a region by offset, and its palette overload first narrows the colors to a 16-entry
 * window. newImage fills every pixel with IMAGE_ERROR, so a pixel that no branch writes stays
 * marked, and mirrorImage flips a finished image in place.
 */
package util.struct;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class CGraphic extends CBank {

	/**
	 * Written where a pixel's index has no entry in the color array.
	 */
	public static final int PALETTE_ERROR = 0xFF00FF00;
	/**
	 * Written where the pixel array runs out, and used as the fill color of newImage.
	 */
	public static final int IMAGE_ERROR = 0xFF0000FF;

	private int[] pixels;
	private int bitDepth, tiled, partitioned;
	private Dimension size, tileSize;
	
	public CGraphic(int[] pixels, int bitDepth, Dimension size, int tiled, Dimension tileSize) {
		this(pixels, bitDepth, size, tiled, 0, tileSize);
	}

	public CGraphic(int[] pixels, int bitDepth, Dimension size, int tiled, int partitioned, Dimension tileSize) {
		this.pixels = pixels;
		this.bitDepth = bitDepth;
		this.size = size;
		this.tiled = tiled;
		this.partitioned = partitioned;
		this.tileSize = tileSize;
	}

	public int[] getPixels() {
		return pixels;
	}
	
	public void setDepth(int bitDepth) {
		this.bitDepth = bitDepth;
	}
	
	public int getDepth() {
		return bitDepth;
	}
	
	public static BufferedImage newImage(Dimension size) {
		return newImage(size.width, size.height);
	}
	
	/**
	 * Because of this fill, regions that decoding never reaches, and results for unknown tiled
	 * values, show as IMAGE_ERROR rather than transparent.
	 */
	public static BufferedImage newImage(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, IMAGE_ERROR);
			}
		}
		return image;
	}

	public BufferedImage getImage(int[] colors) {
		return getImage(colors, false);
	}
	
	public BufferedImage getImage(int[] colors, boolean alpha) {
		return getImage(colors, pixels, 0, size.width, size.height, alpha);
	}
	
	/**
	 * Decodes width by height pixels starting at offset; a tiled value other than 0 or 1 returns
	 * the error-filled image untouched.
	 */
	public BufferedImage getImage(int[] colors, int[] pixels, int offset, int width, int height, boolean alpha) {
		BufferedImage image = newImage(width, height);
		int divider, twidth, theight;
		int th, tw;
		switch (tiled) {
			case 0:
				// Blocks are 256 pixels square, or 64 when the image is narrower than 256, and
				// each block's pixels follow the previous block's in the array. For width 128 and
				// height 64 the divider is 64, giving 2 columns and 1 row, and the second block
				// starts 4096 pixels after the first.
				divider = 256;
				if (width < divider) {
					divider = 64;
				}
				int col = (int)Math.ceil((double)width / (double)divider);
				int row = (int)Math.ceil((double)height / (double)divider);
				twidth = width;
				theight = height;
				for (int y = 0; y < row; y++) {
					th = divider;
					if (theight < th) {
						th = theight;
					}
					for (int x = 0; x < col; x++) {
						// The last block in a row or column is clipped to what remains, so a
						// 100-wide image with divider 64 gets blocks 64 and 36 wide.
						tw = divider;
						if (twidth < tw) {
							tw = twidth;
						}
						BufferedImage tile = drawTile(colors, pixels, offset, new Dimension(tw, th), tileSize, alpha);
						for (int ty = 0; ty < tile.getHeight(); ty++) {
							for (int tx = 0; tx < tile.getWidth(); tx++) {
								// Placement can use x * divider because only the final block in a
								// row is narrower.
								image.setRGB(x * divider + tx, y * divider + ty, tile.getRGB(tx, ty));
							}
						}
						// Advances by the clipped block's area so the next block reads the
						// following run of pixels.
						offset += tw * th;
						twidth -= tw;
					}
					twidth = width;
					theight -= th;
				}
			break;
			case 1:
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						int color = IMAGE_ERROR, pixelIndex = offset + y * width + x;
						if (pixelIndex < pixels.length) {
							color = PALETTE_ERROR;
							int colorIndex = pixels[pixelIndex];
							if (colorIndex >= 0 && colorIndex < colors.length) {
								color = colors[colorIndex];
							}
							// With alpha on, index 0 keeps its RGB but gets zero alpha, even when
							// it fell back to PALETTE_ERROR.
							if (colorIndex == 0 && alpha) {
								color &= 0x00FFFFFF;
							}
						}
						image.setRGB(x, y, color);
					}
				}
			break;
		}
		return image;
	}
	
	/**
	 * At 4-bit depth only the 16 colors starting at palOffset are passed on; other depths get the
	 * whole palette.
	 */
	public BufferedImage getTile(CPalette palette, int palOffset, int tileOffset, int width, int height, boolean subImage, boolean alpha) {
		int colors[] = palette.getColors();
		if (getDepth() == DFormat.BIT4) {
			colors = palette.getColors(palOffset);
		}
		return getTile(colors, tileOffset, width, height, subImage, alpha);
	}
	
	public BufferedImage getTile(int[] colors, int offset, int width, int height, boolean subImage, boolean alpha) {
		BufferedImage image = newImage(width, height);
		int x, y;
		Rectangle rect;
		switch (tiled) {
			case 0:
				image = getImage(colors, pixels, offset, width, height, alpha);
			break;
			case 1:
				if (!subImage) {
					if (partitioned == 1 && bitDepth == DFormat.BIT4) {
						
					}
					image = getImage(colors, pixels, offset, width, height, alpha);
				}
				else {
					// The low 5 bits of offset give the tile column and the next 5 bits the tile
					// row, each tile 8 pixels wide; offset 67 gives column 3, row 2, so the crop
					// starts at (24, 16).
					x = offset & 0x1F;
					y = (offset >> 5) & 0x1F;
					rect = new Rectangle(x * 8, y * 8, width, height);
					try {
						// The whole graphic is decoded from its own pixels and size before
						// cropping, so offset only positions the crop.
						image = getImage(colors, alpha).getSubimage(rect.x, rect.y, rect.width, rect.height);
					}
					catch (Exception e) {
						// a region outside the image keeps the error-filled image
					}
				}
			break;
		}
		return image;
	}
	
	/**
	 * Walks the block as a grid of tileSize sub-tiles, left to right then top to bottom, with each
	 * sub-tile's pixels contiguous in the array and n counting the pixels read. Integer division
	 * skips a partial sub-tile at the right or bottom edge, which stays 0 and fully transparent
	 * because this image is not pre-filled.
	 */
	private BufferedImage drawTile(int[] colors, int[] pixels, int offset, Dimension size, Dimension tileSize, boolean alpha) {
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
		int n = 0;
		for (int ty = 0; ty < size.height / tileSize.height; ty++) {
			for (int tx = 0; tx < size.width / tileSize.width; tx++) {
				for (int y = 0; y < tileSize.height; y++) {
					for (int x = 0; x < tileSize.width; x++) {
						int pixelIndex = offset + n;
						int color = IMAGE_ERROR;
						if (pixelIndex < pixels.length) {
							int colorIndex = pixels[pixelIndex];
							color = PALETTE_ERROR;
							if (colorIndex >= 0 && colorIndex < colors.length) {
								color = colors[colorIndex];
							}
							if (colorIndex == 0 && alpha) {
								color &= 0x00FFFFFF;
							}
						}
						image.setRGB(tx * tileSize.width + x, ty * tileSize.height + y, color);
						n++;
					}
				}
			}
		}
		return image;
	}
	
	/**
	 * Changes and returns the same image by swapping pixel pairs; on an odd width or height the
	 * middle column or row is left as it is.
	 */
	public static BufferedImage mirrorImage(BufferedImage image, boolean mirrorx, boolean mirrory) {
		if (mirrorx)
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth() / 2; x++) {
				int x2 = image.getWidth() - x - 1;
				int c1 = image.getRGB(x, y);
				int c2 = image.getRGB(x2, y);
				image.setRGB(x2, y, c1);
				image.setRGB(x, y, c2);
			}
		}
		if (mirrory)
		for (int y = 0; y < image.getHeight() / 2; y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int y2 = image.getHeight() - y - 1;
				int c1 = image.getRGB(x, y);
				int c2 = image.getRGB(x, y2);
				image.setRGB(x, y2, c1);
				image.setRGB(x, y, c2);
			}
		}
		return image;
	}

}
