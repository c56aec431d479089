package brbk.ui;

import javax.microedition.lcdui.Image;

/**
 * Sprite sheets: the item icons (a blank placeholder), eight 24 px frames a row, a row an item.
 */
public final class Sprites
{
	public static IconFont itemIcons;

	static
	{
		try
		{
			itemIcons = new IconFont(Image.createImage("/items.png"), 24, 24);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
