/*
 * Fills a rectangle in fillColor at the Drawable's x,y with the stored size; paint does not read
 * alpha or the margins.
 */
package brbk.ui;

import javax.microedition.lcdui.Graphics;

public final class ColorRect extends Drawable {
	public int fillColor = 0x000000;
	public int alpha;
	public int marginTop;
	public int marginLeft;
	private int fillWidth;
	private int fillHeight;

	public ColorRect(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		fillWidth = w;
		fillHeight = h;
	}

	public ColorRect() {
	}

	public ColorRect(int halfW, int halfH) {
		// Places the rectangle at 10000,10000 with a fill size of zero.
		x = 10000;
		y = 10000;
	}

	public final void paint(Graphics g) {
		g.setColor(fillColor);
		g.fillRect(x, y, fillWidth, fillHeight);
	}
}
