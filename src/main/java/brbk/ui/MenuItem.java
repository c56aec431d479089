package brbk.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A command: the text shown for it and the action it runs.
 */
public class MenuItem
{
	public String text;
	public Callback action;

	public MenuItem (String text, Callback action)
	{
		this.text = text;
		this.action = action;
	}

	public void update () {}

	/**
	 * Paints the item centred on x, y; a plain command shows its text.
	 */
	public void paint (Graphics g, int x, int y)
	{
		Fonts.small.drawString(g, text, x, y - 6, 2);
	}
}
