package brbk.ui;

import javax.microedition.lcdui.Graphics;

import brbk.ui.main.Game;

/**
 * The scrolled view of a grid: follows drags, eases to the row that scrollTo asks for, turns a
 * tap into a cell index, and drives the ScrollBar beside the view.
 */
public final class Scroll
{
	/**
	 * How far the content is scrolled up, in pixels.
	 */
	public static int offset;

	private int x, y, cellWidth, cellHeight, columns, contentHeight, viewWidth, viewHeight, count;
	private int target, pressOffset, lastOffset;
	private boolean dragged;

	public final void setup (int x, int y, int cellWidth, int cellHeight, int contentWidth, int contentHeight, int viewWidth, int viewHeight, int count)
	{
		this.x = x;
		this.y = y;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.columns = contentWidth / cellWidth;
		this.contentHeight = contentHeight;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.count = count;
		offset = target = lastOffset = 0;
		ScrollBar.getInstance().setup(viewHeight, contentHeight, 0);
	}

	private int clamp (int value)
	{
		return Math.max(0, Math.min(value, contentHeight - viewHeight));
	}

	/**
	 * Scrolls just enough to show the row of cell index.
	 */
	public final void scrollTo (int index)
	{
		int top = index / columns * cellHeight;
		if (top < target) target = top;
		if (top + cellHeight > target + viewHeight) target = top + cellHeight - viewHeight;
		target = clamp(target);
	}

	/**
	 * Runs once a frame; returns the cell that a tap (a release without a drag) hit, or -1.
	 */
	public final int update ()
	{
		int tapped = -1;
		boolean inView = Game.isPointerIn(x, y, viewWidth, viewHeight);
		if (Game.pointerPressed && inView)
		{
			pressOffset = offset;
			dragged = false;
		}
		if (Game.pointerDragged && inView && Math.abs(Game.pointerPressY - Game.pointerY) > 3)
		{
			dragged = true;
			offset = target = clamp(pressOffset + Game.pointerPressY - Game.pointerY);
		}
		if (Game.pointerReleased && inView && !dragged)
		{
			tapped = (Game.pointerY - y + offset) / cellHeight * columns + (Game.pointerX - x) / cellWidth;
			if (tapped >= count) tapped = -1;
		}
		if (offset != target) offset += (target - offset + (target > offset ? 1 : -1)) / 2;
		if (contentHeight > viewHeight) ScrollBar.getInstance().update(offset, lastOffset);
		lastOffset = offset;
		return tapped;
	}

	public final void paint (Graphics g)
	{
		if (contentHeight <= viewHeight) return;
		g.translate(x + viewWidth + 1 - g.getTranslateX(), y - g.getTranslateY());
		ScrollBar.getInstance().paint(g, 0, viewHeight);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
	}
}
