package brbk.ui.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import brbk.ui.AreaPickerScreen;

/**
 * Runs the game in a headless MicroEmulator once per test run, and drives it as a player would:
 * key presses, taps and frames.
 */
public final class Play
{
	private static StringBuffer serverOutput = new StringBuffer();

	/**
	 * Starts the server stand-in on port 5556, then the game with the app properties of game.jad
	 * pointed at that port.
	 */
	public static synchronized void start () throws Exception
	{
		if (Game.canvas != null) return;
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServer.java", "5556").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
		String line = output.readLine();
		if (line == null || !line.contains("listening")) throw new IllegalStateException("server stand-in: " + line);
		Thread reader = new Thread(() -> {
			try
			{
				for (String next; (next = output.readLine()) != null;) serverOutput.append(next).append('\n');
			}
			catch (Exception e) {}
		});
		reader.setDaemon(true);
		reader.start();
		String jad = new String(Files.readAllBytes(Paths.get("game.jad")), "UTF-8").replace("Server-Port: 5555", "Server-Port: 5556");
		Files.write(Paths.get("target/test.jad"), jad.getBytes("UTF-8"));
		Thread emulator = new Thread(() -> Headless.main(new String[] { "--resizableDevice", "240", "320", "--propertiesjad", "target/test.jad", "--rms", "memory", "--appclassloader", "system", "brbk.ui.main.GameMidlet" }));
		emulator.setDaemon(true);
		emulator.start();
		for (int i = 0; i < 100 && (Game.canvas == null || Game.currentScreen == null); i++) Thread.sleep(100);
		// The server's areas open the area picker; the tests start after that.
		waitFor(() -> AreaPickerScreen.getInstance().cards != null);
		frames(5);
	}

	/**
	 * Waits up to 3 s for the server stand-in to print text.
	 */
	public static boolean serverSaid (String text) throws InterruptedException
	{
		return waitFor(() -> serverOutput.indexOf(text) >= 0);
	}

	/**
	 * Waits up to 3 s for a condition, usually the server's answer.
	 */
	public static boolean waitFor (BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		return condition.getAsBoolean();
	}

	/**
	 * Lets n frames of the game loop run.
	 */
	public static void frames (int n) throws InterruptedException
	{
		Thread.sleep(n * 70);
	}

	/**
	 * Waits for the end of the frame that takes the input: a command may clear the flags before
	 * it runs, but the loop holds the canvas's lock until the frame ends.
	 */
	private static void handled () throws InterruptedException
	{
		waitFor(() -> {
			for (boolean key : Game.keys) if (key) return false;
			return !Game.pointerPressed && !Game.pointerDragged && !Game.pointerReleased;
		});
		synchronized (Game.canvas) {}
	}

	public static void key (int keyCode) throws InterruptedException
	{
		Game.canvas.keyPressed(keyCode);
		Game.canvas.keyReleased(keyCode);
		handled();
	}

	public static void tap (int x, int y) throws InterruptedException
	{
		synchronized (Game.canvas)
		{
			Game.canvas.pointerPressed(x, y);
			Game.canvas.pointerReleased(x, y);
		}
		handled();
	}

	public static void drag (int x, int y, int toX, int toY) throws InterruptedException
	{
		Game.canvas.pointerPressed(x, y);
		handled();
		Game.canvas.pointerDragged(toX, toY);
		handled();
		Game.canvas.pointerReleased(toX, toY);
		handled();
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
