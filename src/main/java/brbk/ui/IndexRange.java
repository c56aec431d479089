package brbk.ui;

/**
 * First index and the index past the last of a visible run of cells.
 */
public final class IndexRange
{
	public int start;
	public int end;

	public IndexRange (int start, int end)
	{
		this.start = start;
		this.end = end;
	}
}
