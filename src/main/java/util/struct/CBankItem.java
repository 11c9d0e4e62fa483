package util.struct;

/**
 * Base of an item in a bank.
 */
public abstract class CBankItem {

}
