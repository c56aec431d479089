package brbk.ui;

import brbk.ui.main.Game;

/**
 * OK of the player count dialog.
 */
final class SetPlayerCountAction implements Callback
{
	SetPlayerCountAction (Room room) {}

	public final void execute ()
	{
		try
		{
			int count;

			// A negative count keeps the dialog open, and so does text that is not a number.
			if ((count = Integer.parseInt(Game.inputDialog.textField.getText())) < 0) return;

			Game.closeInputDialog();

			TableManager.getInstance().setPlayerCount(Room.roomId, Room.tableId, count);
		}
		catch (Exception e) {}
	}
}
