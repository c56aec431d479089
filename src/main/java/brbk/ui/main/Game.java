package brbk.ui.main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import brbk.ui.Callback;
import brbk.ui.ChoiceMenu;
import brbk.ui.ColorRect;
import brbk.ui.Dialogs;
import brbk.ui.IndexRange;
import brbk.ui.KeyGridPanel;
import brbk.ui.Screen;
import brbk.ui.Scroll;

/**
 * The one canvas. A frame takes the keypad, then the input of the dialog, the menu or the
 * screen, updates the screen and paints. Key and pointer flags last one frame; the key indices
 * are 2 up, 8 down, 4 left, 6 right, 5 fire, 12 and 13 the soft keys, and the digits.
 */
public final class Game extends Canvas implements Runnable
{
	public static Game canvas;
	public static Screen currentScreen;
	public static ChoiceMenu menu;
	public static Scroll scroll;
	public static Dialogs inputDialog;

	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;

	public static boolean[] keys = new boolean[14];
	public static boolean[] keyHeld = new boolean[14];

	public static int pointerX;
	public static int pointerY;
	public static int pointerPressX;
	public static int pointerPressY;
	public static boolean pointerPressed;
	public static boolean pointerReleased;
	public static boolean pointerDragged;

	private KeyGridPanel keypad;

	public Game ()
	{
		canvas = this;
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		// The keypad takes the bottom third of a touch screen, so it comes before the sizes are
		// used.
		if (hasPointerEvents()) keypad = new KeyGridPanel();
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		Screen.softKeys = new ColorRect[] { new ColorRect(0, screenHeight - 22, 40, 22), new ColorRect(centerX - 20, screenHeight - 22, 40, 22), new ColorRect(screenWidth - 40, screenHeight - 22, 40, 22) };
		for (int i = 0; i < 3; i++) Screen.softKeys[i].fillColor = 0x2f5a0c;
		menu = new ChoiceMenu();
		scroll = new Scroll();
		inputDialog = Dialogs.getInstance();
		new Thread(this).start();
	}

	public final void run ()
	{
		while (true)
		{
			synchronized (this)
			{
				try
				{
					if (keypad != null) keypad.update();
					if (inputDialog.visible) inputDialog.handleInput();
					else if (menu.active) menu.update();
					else if (currentScreen != null) currentScreen.handleInput();
					if (currentScreen != null) currentScreen.update();
					menu.tick();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				pointerPressed = pointerReleased = pointerDragged = false;
				for (int i = 0; i < keys.length; i++) keys[i] = false;
			}
			repaint();
			serviceRepaints();
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e) {}
		}
	}

	protected synchronized final void paint (Graphics g)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (currentScreen != null) currentScreen.paint(g);
		if (menu.active)
		{
			Screen.paintBar(g);
			menu.render(g);
		}
		if (inputDialog.visible) inputDialog.paint(g);
		if (keypad != null) keypad.paint(g);
	}

	private static int keyIndex (int keyCode)
	{
		switch (keyCode)
		{
			case -1: return 2;
			case -2: return 8;
			case -3: return 4;
			case -4: return 6;
			case -5: return 5;
			case -6: return 12;
			case -7: return 13;
		}
		return keyCode >= 48 && keyCode <= 57 ? keyCode - 48 : -1;
	}

	public synchronized final void keyPressed (int keyCode)
	{
		// While the input dialog shows, typed characters go into its text field.
		if (inputDialog.visible && inputDialog.textField != null && keyCode >= 32)
		{
			inputDialog.textField.append((char) keyCode);
			return;
		}
		int index = keyIndex(keyCode);
		if (index >= 0) keys[index] = keyHeld[index] = true;
	}

	public synchronized final void keyReleased (int keyCode)
	{
		int index = keyIndex(keyCode);
		if (index >= 0) keyHeld[index] = false;
	}

	protected synchronized final void pointerPressed (int x, int y)
	{
		pointerX = pointerPressX = x;
		pointerY = pointerPressY = y;
		pointerPressed = true;
	}

	protected synchronized final void pointerDragged (int x, int y)
	{
		pointerX = x;
		pointerY = y;
		pointerDragged = true;
	}

	protected synchronized final void pointerReleased (int x, int y)
	{
		pointerX = x;
		pointerY = y;
		pointerReleased = true;
	}

	public static boolean isPointerIn (int x, int y, int w, int h)
	{
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	/**
	 * The cells of a grid with cell-high rows of columns cells that lie in a view of height view
	 * scrolled to pos.
	 */
	public static IndexRange visibleRange (int pos, int cell, int count, int columns, int view)
	{
		int start = Math.max(0, pos / cell * columns);
		int end = Math.min(count, ((pos + view) / cell + 1) * columns);
		return new IndexRange(start, Math.max(start, end));
	}

	public static void showMessage (String text, boolean closable)
	{
		inputDialog.showMessage(text, closable);
	}

	public static void showLoading (String text)
	{
		inputDialog.showMessage(text, false);
	}

	public static void showMenu (String text, Vector items)
	{
		inputDialog.showMenu(text, items);
	}

	public static void showInputDialog (String title, Callback ok)
	{
		inputDialog.showInput(title, ok);
	}

	public static void closeInputDialog ()
	{
		inputDialog.visible = false;
	}
}
