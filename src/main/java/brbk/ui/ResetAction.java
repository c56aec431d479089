package brbk.ui;

/**
 * Clears the room's play state. Playing and turn are static, so the reset applies to every room.
 */
final class ResetAction implements Callback
{
	private Room room;

	/** 
	 * Khởi tạo và gán roomContext cho tất cả hành động Reseet 
	 * bàn chơi.
	 * 
	 * @param roomContext Bàn chơi bị reset
	 */
	ResetAction (Room roomContext)
	{
		this.room = roomContext;
	}
	
	/** 
	 * Reset hết dữ liệu trong bàn chơi này.
	 */
	public final void execute ()
	{
		this.room.clearState();
		
		this.room.stopPlaying();
		
		Room.playing = false;
		this.room.id_TableSelect = -1;
		Room.turn = 0;
	}
}
