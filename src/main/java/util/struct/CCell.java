package util.struct;

/**
 * A bank of sprite cells, the items of DCell.
 */
public class CCell extends CBank {

}
