package brbk.ui;

import javax.microedition.lcdui.Graphics;

/**
 * An item of the catalog: id, name, prices (the first is the unit price in xu) and its row of
 * icon frames in Sprites.itemIcons.
 */
public final class ItemData
{
	public int id;
	public String name;
	public int[] prices;
	public int icon;

	public final void draw (Graphics g, int frame, int x, int y, int anchor)
	{
		Sprites.itemIcons.draw(icon * 8 + frame, x, y, 0, anchor, g);
	}
}
