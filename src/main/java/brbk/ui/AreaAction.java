package brbk.ui;

/**
 * Khu vực: opens the area picker over the room.
 */
final class AreaAction implements Callback
{
	private Room room;

	AreaAction (Room room)
	{
		this.room = room;
	}

	public final void execute ()
	{
		this.room.openAreaPicker();
	}
}
