package brbk.ui.main;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Runs the game in a headless MicroEmulator once per test run, and drives it as a player would:
 * key presses, taps and frames.
 */
public final class Play
{
	public static synchronized void start () throws Exception
	{
		if (Game.canvas != null) return;
		Thread emulator = new Thread(() -> Headless.main(new String[] { "--resizableDevice", "240", "320", "--propertiesjad", "game.jad", "--rms", "memory", "--appclassloader", "system", "brbk.ui.main.GameMidlet" }));
		emulator.setDaemon(true);
		emulator.start();
		for (int i = 0; i < 100 && (Game.canvas == null || Game.currentScreen == null); i++) Thread.sleep(100);
		frames(5);
	}

	/**
	 * Lets n frames of the game loop run.
	 */
	public static void frames (int n) throws InterruptedException
	{
		Thread.sleep(n * 70);
	}

	public static void key (int keyCode) throws InterruptedException
	{
		Game.canvas.keyPressed(keyCode);
		Game.canvas.keyReleased(keyCode);
		frames(2);
	}

	public static void tap (int x, int y) throws InterruptedException
	{
		synchronized (Game.canvas)
		{
			Game.canvas.pointerPressed(x, y);
			Game.canvas.pointerReleased(x, y);
		}
		frames(2);
	}

	public static void drag (int x, int y, int toX, int toY) throws InterruptedException
	{
		Game.canvas.pointerPressed(x, y);
		frames(1);
		Game.canvas.pointerDragged(toX, toY);
		frames(1);
		Game.canvas.pointerReleased(toX, toY);
		frames(2);
	}

	/**
	 * Paints one frame into an image of the screen's size.
	 */
	public static Image screen ()
	{
		Image image = Image.createImage(Game.canvas.getWidth(), Game.canvas.getHeight());
		Game.canvas.paint(image.getGraphics());
		return image;
	}

	public static int pixel (Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
