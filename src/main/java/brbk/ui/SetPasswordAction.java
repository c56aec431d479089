package brbk.ui;

import brbk.ui.main.Game;

/**
 * OK of the password dialog; empty text takes the password away.
 */
final class SetPasswordAction implements Callback
{
	SetPasswordAction (Room room) {}

	public final void execute ()
	{
		String password = Game.inputDialog.textField.getText();

		Game.closeInputDialog();

		TableManager.getInstance().setPassword(Room.roomId, Room.tableId, password);
	}
}
