package brbk.ui;

import brbk.ui.main.Game;

final class LeaveTableAction implements Callback
{
	private Room room;

	/** 
	 * Khởi tạo và gán room context cho tất cả hoạt động rời content 
	 * tại game.
	 * 
	 * @param room Context của room sinh ra action
	 */
	LeaveTableAction (Room room)
	{
		this.room = room;
	}
	
	/** 
	 * Rời bàn chơi này
	 */
	public final void execute()
	{
		// The manager calls read Room.roomId and Room.tableId, so they must run before
		// clearTableInfo.
		this.room.leaveTable();
		TableManager.getInstance().reset();
		BetManager.getInstance().clearBets(Room.roomId, Room.tableId);
		RoomManager.getInstance().leaveRoom(Room.roomId);

		if (Room.mode == 2) this.room.setMessage("");

		Room.clearTableInfo();
		
		Game.showLoading("Đang rời bàn...");
	}
}
