package brbk.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of equal frames, numbered left to right and then top to bottom.
 */
public final class IconFont
{
	private Image image;
	private int width;
	private int height;

	public IconFont (Image image, int width, int height)
	{
		this.image = image;
		this.width = width;
		this.height = height;
	}

	public final void draw (int frame, int x, int y, int transform, int anchor, Graphics g)
	{
		int columns = image.getWidth() / width;
		g.drawRegion(image, frame % columns * width, frame / columns * height, width, height, transform, x, y, anchor);
	}
}
