package brbk.ui.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import brbk.ui.ColorRect;
import brbk.ui.Drawable;
import brbk.ui.GameSettings;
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
		if (Game.canvas != null) return;
		Display.getDisplay(this).setCurrent(new Game());
		ColorRect body = new ColorRect(Game.centerX - 8, Game.centerY - 8, 16, 16);
		body.fillColor = 0xd04020;
		player = body;
		Room.getInstance().onShow();
		GameSettings.gameType = Integer.parseInt(getAppProperty("Game-Type"));
		Session.connect(getAppProperty("Server-Host"), getAppProperty("Server-Port"));
	}

	protected final void pauseApp () {}

	protected final void destroyApp (boolean unconditional) {}
}
