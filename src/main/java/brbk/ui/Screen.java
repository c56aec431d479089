package brbk.ui;

import javax.microedition.lcdui.Graphics;

import brbk.ui.main.Game;

/**
 * A full screen with three commands: currentItem on the left soft key and fire, focusedItem in
 * the centre and closeItem on the right soft key.
 */
public class Screen
{
	public static int lineHeight = 18;

	/**
	 * Hit boxes of the left, centre and right soft keys, 40 by 22.
	 */
	public static ColorRect[] softKeys;

	public int selectedIndex;
	public MenuItem currentItem;
	public MenuItem focusedItem;
	public MenuItem closeItem;

	public void onShow ()
	{
		Game.currentScreen = this;
	}

	public void selectCell (int index)
	{
		this.selectedIndex = index;
	}

	public void handleInput ()
	{
		handleSoftKeys();
		int cell = Game.scroll.update();
		if (cell != -1) selectCell(cell);
	}

	protected final void handleSoftKeys ()
	{
		if (Game.keys[12] || Game.keys[5] || tapped(0)) run(currentItem);
		else if (tapped(1)) run(focusedItem);
		else if (Game.keys[13] || tapped(2)) run(closeItem);
	}

	private static boolean tapped (int key)
	{
		return Game.pointerReleased && Game.isPointerIn(softKeys[key].x, softKeys[key].y, 40, 22);
	}

	private static void run (MenuItem item)
	{
		Game.keys[5] = Game.keys[12] = Game.keys[13] = false;
		if (item != null) item.action.execute();
	}

	public void update () {}

	public void paint (Graphics g)
	{
		Game.scroll.paint(g);
		paintSoftKeys(g);
	}

	protected final void paintSoftKeys (Graphics g)
	{
		paintBar(g);
		if (currentItem != null) Fonts.label.drawString(g, currentItem.text, 5, Game.screenHeight - 17, 0);
		if (focusedItem != null) Fonts.label.drawString(g, focusedItem.text, Game.centerX, Game.screenHeight - 17, 2);
		if (closeItem != null) Fonts.label.drawString(g, closeItem.text, Game.screenWidth - 5, Game.screenHeight - 18, 1);
	}

	/**
	 * The three soft-key boxes, on which the labels are written.
	 */
	public static void paintBar (Graphics g)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		for (int i = 0; i < 3; i++) softKeys[i].paint(g);
	}
}
