package brbk.ui;

import java.util.Vector;

import brbk.ui.main.Game;

/**
 * Builds the room settings submenu in this order: bet, player count (optional), password.
 */
final class SettingsMenuAction implements Callback
{
	final Room room;

	/** 
	 * Khởi tạo và gán room context cho tất cả tính năng
	 * SettingsMenu
	 * 
	 * @param room Mọi thao tác này dựa trên context của room này
	 */
	SettingsMenuAction (Room room) 
	{
		this.room = room;
	}
	
	/** 
	 * Đặt item menu lựa chọn cài đặt ở phòng chơi
	 */
	public final void execute ()
	{
		// Tao itemset
		Vector itemSet = new Vector();
		
		// Item cai dat
		MenuItem PlaceBetItemMenu = new MenuItem("Đặt tiền cược", new PlaceBetAction(this));
		MenuItem settingPlayerCount = new MenuItem("Đặt số người", new PlayerCountAction(this));
		MenuItem settingPassword = new MenuItem("Đặt mật khẩu", new PasswordAction(this));
		
		// Add vao itemset
		itemSet.addElement(PlaceBetItemMenu);
		
		// The player count item is offered only when the game type is 19.
		if (GameSettings.gameType == 19) itemSet.addElement(settingPlayerCount);
		
		itemSet.addElement(settingPassword);

		// Set itemset vao menu
		Game.menu.openList(itemSet, 0);
	}
}
