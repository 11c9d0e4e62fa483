package util.struct;

/**
 * A bank of animations, the items of DAnim.
 */
public class CAnimBank extends CBank {

}
