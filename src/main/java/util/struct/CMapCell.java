/*
 * Holds a frame index, a location and a size for one cell. The location starts at (0, 0), and
 * setLocation replaces the Point instead of changing the one getLocation returned earlier.
 */
package util.struct;

import java.awt.Point;

public class CMapCell extends CBankItem {

	private int frameIndex, size;
	private Point loc;
	
	public CMapCell() {
		loc = new Point(0, 0);
	}
	
	public void setFrame(int frameIndex) {
		this.frameIndex = frameIndex;
	}
	
	public void setLocation(int x, int y) {
		loc = new Point(x, y);
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public int getFrame() {
		return frameIndex;
	}
	
	public Point getLocation() {
		return loc;
	}
	
	public int getX() {
		return loc.x;
	}
	
	public int getY() {
		return loc.y;
	}
	
	public int getSize() {
		return size;
	}
	
}
