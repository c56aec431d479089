package brbk.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import brbk.ui.main.Game;
import brbk.ui.main.GameMidlet;

/**
 * The room: the player and the table's state. Its commands open as a list on the left soft key,
 * as a ring around the player on fire, and as a strip above the player when it is tapped.
 */
public final class Room extends Screen
{
	private static Room instance;

	public static int roomId = -1;
	public static int tableId = -1;
	public static int mode;
	public static int turn;
	public static boolean playing;

	public int id_TableSelect = -1;
	private String message = "";

	public static Room getInstance ()
	{
		if (instance == null) instance = new Room();
		return instance;
	}

	private Vector commands ()
	{
		Vector items = new Vector();
		items.addElement(Game.menu.createItem("Làm mới", new ResetAction(this), 2));
		return items;
	}

	public final void handleInput ()
	{
		Drawable player = GameMidlet.player;
		if (Game.keys[5]) Game.menu.openCircular(commands());
		else if (Game.keys[12] || Game.pointerReleased && Game.isPointerIn(softKeys[0].x, softKeys[0].y, 40, 22)) Game.menu.openList(commands(), 0);
		else if (Game.pointerReleased && Game.isPointerIn(player.x, player.y, 16, 16)) Game.menu.openAt(commands(), player.x + 8, player.y - 40, 0);
	}

	public final void setMessage (String message)
	{
		this.message = message;
	}

	public final void clearState ()
	{
		this.message = "";
	}

	public final void stopPlaying ()
	{
		playing = false;
	}

	public final void leaveTable ()
	{
		stopPlaying();
		this.id_TableSelect = -1;
	}

	public static void clearTableInfo ()
	{
		tableId = -1;
		mode = 0;
	}

	public final void paint (Graphics g)
	{
		g.setColor(0x3a7a2a);
		g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		Fonts.label.drawString(g, tableId == -1 ? "Chưa vào bàn" : "Phòng " + roomId + " - Bàn " + tableId, Game.centerX, 4, 2);
		Fonts.label.drawString(g, (playing ? "Đang chơi" : "Chờ") + ", lượt " + turn + ", chọn " + id_TableSelect, Game.centerX, 22, 2);
		Fonts.label.drawString(g, message, Game.centerX, Game.screenHeight - 42, 2);
		GameMidlet.player.paint(g);
		paintBar(g);
		Fonts.label.drawString(g, "Menu", 5, Game.screenHeight - 17, 0);
	}
}
