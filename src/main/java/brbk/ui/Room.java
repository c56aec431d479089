/*
 * The room screen keeps the table state in static fields that other classes set, and it reads them
 * to paint. commands() rebuilds the command list each time a menu opens, so only Khu vực is
 * offered until a table is joined. The bet, player-count and password prompts pass Room-bound
 * actions to Game.showInputDialog.
 */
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

	/**
	 * -1 means no room or no table; commands() and paint test tableId against -1.
	 */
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

	/**
	 * A new Vector is built on every call, so the items always match the current tableId; the last
	 * createItem argument differs for each command.
	 */
	private Vector commands ()
	{
		Vector items = new Vector();
		if (tableId == -1)
		{
			items.addElement(Game.menu.createItem("Khu vực", new AreaAction(this), 0));
			return items;
		}
		items.addElement(Game.menu.createItem("Cài đặt", new SettingsMenuAction(this), 1));
		items.addElement(Game.menu.createItem("Vật phẩm", new ShopAction(this), 2));
		items.addElement(Game.menu.createItem("Làm mới", new ResetAction(this), 3));
		items.addElement(Game.menu.createItem("Rời bàn", new LeaveTableAction(this), 4));
		return items;
	}

	public final void handleInput ()
	{
		Drawable player = GameMidlet.player;
		// Only one trigger acts per frame. Fire is checked first, then the left soft key or a tap
		// on its 40 by 22 box, then a tap on the 16 by 16 player. The strip opens 8 px right of
		// and 40 px above the player's corner.
		if (Game.keys[5]) Game.menu.openCircular(commands());
		else if (Game.keys[12] || Game.pointerReleased && Game.isPointerIn(softKeys[0].x, softKeys[0].y, 40, 22)) Game.menu.openList(commands(), 0);
		else if (Game.pointerReleased && Game.isPointerIn(player.x, player.y, 16, 16)) Game.menu.openAt(commands(), player.x + 8, player.y - 40, 0);
	}

	/**
	 * Opens the area picker over the room, once the server has told the areas.
	 */
	public final void openAreaPicker ()
	{
		AreaPickerScreen picker = AreaPickerScreen.getInstance();
		// Nothing opens until the areas are known, which is signalled by cards being non-null.
		if (picker.cards == null) return;
		picker.setCards(picker.cards);
		picker.open(this);
	}

	public final void showBetDialog ()
	{
		Game.showInputDialog("Đặt tiền cược", new BetCountAction(this));
	}

	public final void showPlayerCountDialog ()
	{
		Game.showInputDialog("Đặt số người", new SetPlayerCountAction(this));
	}

	public final void showPasswordDialog ()
	{
		Game.showInputDialog("Đặt mật khẩu", new SetPasswordAction(this));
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
		// This clears playing and the selected table, but roomId and tableId stay until
		// clearTableInfo runs.
		stopPlaying();
		this.id_TableSelect = -1;
	}

	/**
	 * It is static, so it resets the shared ids without an instance; turn and playing are left
	 * unchanged.
	 */
	public static void clearTableInfo ()
	{
		roomId = -1;
		tableId = -1;
		mode = 0;
	}

	public final void paint (Graphics g)
	{
		g.setColor(0x3a7a2a);
		g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		// The text lines sit at fixed y offsets of 4, 22 and 40 from the top and 58, 40 and 17
		// from the bottom.
		Fonts.label.drawString(g, tableId == -1 ? "Chưa vào bàn" : "Phòng " + roomId + " - Bàn " + tableId, Game.centerX, 4, 2);
		Fonts.label.drawString(g, (playing ? "Đang chơi" : "Chờ") + ", lượt " + turn + ", chọn " + id_TableSelect, Game.centerX, 22, 2);
		if (tableId != -1)
		{
			TableManager table = TableManager.getInstance();
			Fonts.label.drawString(g, "Cược " + table.bet + ", " + table.players + " người, " + (table.hasPassword ? "có mật khẩu" : "không mật khẩu"), Game.centerX, 40, 2);
		}
		Fonts.label.drawString(g, "Tiền: " + GameMidlet.user.getMoney(), Game.screenWidth - 5, Game.screenHeight - 40, 1);
		Fonts.label.drawString(g, message, Game.centerX, Game.screenHeight - 58, 2);
		GameMidlet.player.paint(g);
		// The bar is painted after the player so the soft-key boxes stay on top, and the Menu
		// label is painted after the bar so it shows on it.
		paintBar(g);
		Fonts.label.drawString(g, "Menu", 5, Game.screenHeight - 17, 0);
	}
}
