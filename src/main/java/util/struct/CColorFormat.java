package util.struct;

/**
 * A colour format: its channels, then their bit widths in the same order, and the bits one colour
 * takes in all (24, 32 or 16).
 */
public class CColorFormat {

	private String name;
	private int id, depth;
	private int[] resolution;
	
	public CColorFormat(String name, int id, int depth, int[] resolution) {
		this.name = name;
		this.id = id;
		this.depth = depth;
		this.resolution = resolution;
	}
	
	public int getDepth() {
		return depth;
	}
	
	public int[] getResolution() {
		return resolution;
	}
	
	/**
	 * The width of the channel, 0 where the format has none.
	 */
	public int getWidth(int channel) {
		int count = resolution.length / 2;
		for (int i = 0; i < count; i++) {
			if (resolution[i] == channel) return resolution[count + i];
		}
		return 0;
	}
	
	public String toString() {
		return name;
	}
	
}
