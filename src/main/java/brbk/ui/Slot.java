package brbk.ui;

/**
 * A line of an ItemDetail: the id of the entries it takes and the value shown.
 */
public final class Slot
{
	public int id;
	public String value;
}
