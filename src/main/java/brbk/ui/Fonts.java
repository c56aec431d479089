/*
 * Seven preset text styles share one constructor, which picks a system-face font in a given style
 * and size. width measures text with that font. drawString sets the colour and the font on the
 * Graphics before each draw, so no style depends on what an earlier call left behind.
 */
package brbk.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A text style: a system font and a colour. Align 0 is left, 1 right and 2 centre.
 */
public final class Fonts
{
	public static Fonts titleFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0x1c3d0a);
	public static Fonts plain = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
	public static Fonts label = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffffff);
	public static Fonts small = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
	public static Fonts tooltip = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x203040);
	public static Fonts large = new Fonts(Font.STYLE_BOLD, Font.SIZE_LARGE, 0x000000);
	public static Fonts defaultFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);

	/**
	 * The glyph sheet (a blank placeholder); the keypad draws its arrow from it.
	 */
	public static Image image;

	private Font font;
	private int color;

	/**
	 * This runs once when the class loads. A missing resource only prints the trace and leaves
	 * image null.
	 */
	static
	{
		try
		{
			image = Image.createImage("/font.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private Fonts (int style, int size, int color)
	{
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final int width (String s)
	{
		return font.stringWidth(s);
	}

	public final void drawString (Graphics g, String s, int x, int y, int align)
	{
		g.setColor(color);
		g.setFont(font);
		// Any align other than 1 or 2 falls back to left. Because of the TOP anchor, y is the top
		// edge of the text.
		g.drawString(s, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}
}
