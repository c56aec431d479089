package brbk.ui;

/**
 * An entry of the grid's entry picker: the value it writes into the slot with the same id.
 */
public final class ListEntry
{
	public int id;
	public String value;
}
