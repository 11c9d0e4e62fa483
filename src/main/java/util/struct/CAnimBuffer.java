package util.struct;

/**
 * One frame buffer of an animation, as CMapCellBank.getBuffer takes them.
 */
public class CAnimBuffer {

}
