package app.menu;

import javax.microedition.lcdui.Graphics;

import brbk.ui.Drawable;

/**
 * A filled rectangle drawn in a single color.
 */
public final class ColorRect extends Drawable {

    public int tag;
    public int state;
    /** RGB color of this rectangle */
    public int color = 0x000000;
    public int extra;
    private int width;
    private int height;

    /**
     * Width and height stay zero here, so paint fills nothing until they are set.
     */
    public ColorRect() {
    }

    /**
     * Places the rectangle far off screen; the arguments are ignored.
     */
    public ColorRect(int x, int y) {
        this.x = 10000;
        this.y = 10000;
    }

    /**
     * Creates a ColorRect at the given position and size.
     * 
     * @param x      left edge
     * @param y      top edge
     * @param width  width in pixels
     * @param height height in pixels
     */
    public ColorRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Fills from x, y using the size given to the four-argument constructor.
     */
    public final void paint(Graphics g) {
        g.setColor(this.color);
        g.fillRect(this.x, this.y, this.width, this.height);
    }
}
