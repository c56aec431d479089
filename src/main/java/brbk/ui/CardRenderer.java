package brbk.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a card of the 52-card sheet (a blank placeholder) into a 12 px cell.
 */
public final class CardRenderer
{
	public static CardRenderer instance = new CardRenderer();

	private IconFont sheet;

	private CardRenderer ()
	{
		try
		{
			sheet = new IconFont(Image.createImage("/cards.png"), 10, 11);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void draw (int card, int x, int y, int anchor, Graphics g)
	{
		sheet.draw(card, x + 1, y + 1, 0, anchor | Graphics.TOP | Graphics.LEFT, g);
	}
}
