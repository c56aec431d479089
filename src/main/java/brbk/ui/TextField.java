package brbk.ui;

/**
 * The text typed into the input dialog.
 */
public final class TextField
{
	private StringBuffer text = new StringBuffer();

	public final String getText ()
	{
		return text.toString();
	}

	public final void append (char c)
	{
		text.append(c);
	}

	final void deleteChar ()
	{
		text.setLength(text.length() - 1);
	}
}
