package brbk.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Something painted at a position on the screen.
 */
public abstract class Drawable
{
	public int x;
	public int y;

	public abstract void paint (Graphics g);
}
