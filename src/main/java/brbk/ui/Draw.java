package brbk.ui;

import javax.microedition.lcdui.Graphics;

import brbk.ui.main.Game;

/**
 * The frame of the item grid (panel and tab title), and the panels, cells, selections and arrows
 * that the screens draw.
 */
public final class Draw
{
	/**
	 * Panel fill, panel border, tooltip fill, tooltip border.
	 */
	public static int[] colors = { 0xd6e8c4, 0x5e9a1b, 0xfffbd0, 0x8a7a2a };

	private static Draw instance;
	private String title;
	private int width;
	private int height;
	private int tabCount;
	private int tab;

	public static Draw getInstance ()
	{
		if (instance == null) instance = new Draw();
		return instance;
	}

	public final void setHeader (String title, int width, int height, int tabCount)
	{
		this.title = title;
		this.width = width;
		this.height = height;
		this.tabCount = tabCount;
	}

	public final void setTabs (String title, int tab)
	{
		this.title = title;
		this.tab = tab;
	}

	/**
	 * The panel centred on the screen, with the current tab's title in its top strip, shifted
	 * 10 px per tab index.
	 */
	public final void paintBackground (Graphics g)
	{
		int x = Game.centerX - width / 2;
		int y = Game.centerY - height / 2;
		drawPanel(g, x, y, width, height);
		int tabWidth = Fonts.small.width(title) + 10;
		coloredPanel(g, x + 5 + tab * 10, y + 3, tabWidth, 17, colors[2], colors[1], 1);
		Fonts.small.drawString(g, title, x + 5 + tab * 10 + tabWidth / 2, y + 5, 2);
		for (int i = 0; i < tabCount; i++)
		{
			g.setColor(i == tab ? colors[1] : colors[3]);
			g.fillRect(x + width - 8 - (tabCount - i) * 6, y + 9, 4, 4);
		}
	}

	public static void drawPanel (Graphics g, int x, int y, int w, int h)
	{
		coloredPanel(g, x, y, w, h, colors[0], colors[1], 2);
	}

	public static void coloredPanel (Graphics g, int x, int y, int w, int h, int fill, int border, int thickness)
	{
		g.setColor(border);
		g.fillRect(x, y, w, h);
		g.setColor(fill);
		g.fillRect(x + thickness, y + thickness, w - 2 * thickness, h - 2 * thickness);
	}

	public static void drawSelection (Graphics g, int x, int y, int size)
	{
		drawSelection(g, x, y, size, size);
	}

	public static void drawSelection (Graphics g, int x, int y, int w, int h)
	{
		g.setColor(0xf0a000);
		g.drawRect(x, y, w, h);
		g.drawRect(x + 1, y + 1, w - 2, h - 2);
	}

	public static void cell (Graphics g, int x, int y, int size)
	{
		g.setColor(0xd8ecc0);
		g.fillRect(x + 1, y + 1, size - 2, size - 2);
	}

	/**
	 * A left arrow at x and a right arrow at x + width, both pointing outwards.
	 */
	public static void arrow (Graphics g, int kind, int x, int y, int width)
	{
		g.setColor(colors[kind]);
		g.fillTriangle(x, y, x + 5, y - 5, x + 5, y + 5);
		g.fillTriangle(x + width, y, x + width - 5, y - 5, x + width - 5, y + 5);
	}
}
