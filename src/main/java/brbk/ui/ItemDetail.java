package brbk.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The detail panel of the entry picker: one line a slot, centred on x from y down.
 */
public final class ItemDetail
{
	public Vector slots = new Vector();

	public final void paint (Graphics g, int x, int y)
	{
		for (int i = 0; i < slots.size(); i++)
		{
			Fonts.small.drawString(g, ((Slot) slots.elementAt(i)).value, x, y + i * 15 - 45, 2);
		}
	}
}
