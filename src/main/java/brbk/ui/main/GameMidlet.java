/*
 * Sets the game up once on start. It installs the canvas, makes a red square at the screen centre
 * the player, shows the Room, loads the bundled track into the music player, asks whether to play
 * music, and then connects to the server named in the app properties. All of this runs under the
 * canvas lock, so the game loop and the session's reader wait until setup ends.
 */
package brbk.ui.main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import brbk.ui.ColorRect;
import brbk.ui.Drawable;
import brbk.ui.GameSettings;
import brbk.ui.MusicPlayer;
import brbk.ui.Room;

/**
 * Starts the game: the full-screen canvas showing the Room.
 */
public final class GameMidlet extends MIDlet
{
	public static User user = new User();
	public static Drawable player;

	protected final void startApp ()
	{
		// startApp runs again after a pause, so an existing canvas means setup has already run.
		if (Game.canvas != null) return;
		Display.getDisplay(this).setCurrent(new Game());
		// The game's lock keeps the first frames and the server's answers until all is set.
		synchronized (Game.canvas)
		{
			ColorRect body = new ColorRect(Game.centerX - 8, Game.centerY - 8, 16, 16);
			body.fillColor = 0xd04020;
			player = body;
			Room.getInstance().onShow();
			GameSettings.gameType = Integer.parseInt(getAppProperty("Game-Type"));
			try
			{
				InputStream in = getClass().getResourceAsStream("/music.mid");
				ByteArrayOutputStream track = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0;) track.write(buffer, 0, n);
				in.close();
				MusicPlayer.instance.add(track.toByteArray(), (byte) 0);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			MusicPlayer.instance.choose("Bạn có muốn nghe nhạc không?", (byte) 0);
			Session.connect(getAppProperty("Server-Host"), getAppProperty("Server-Port"));
		}
	}

	protected final void pauseApp () {}

	protected final void destroyApp (boolean unconditional) {}
}
