package brbk.ui;

/**
 * A line of the grid's tooltip: its text, its width in pixels and its x offset.
 */
public final class TooltipLine
{
	public String text;
	public int width;
	public int offset;

	public TooltipLine (String text, int width)
	{
		this.text = text;
		this.width = width;
	}

	/**
	 * Shortens the text to fit max pixels, ending it with "..".
	 */
	public final void truncate (int max)
	{
		while (text.length() > 0 && Fonts.small.width(text + "..") > max) text = text.substring(0, text.length() - 1);
		text += "..";
		width = Fonts.small.width(text);
	}
}
