/*
 * Menu callback that opens the player count dialog on the settings menu's room.
 */
package brbk.ui;

final class PlayerCountAction implements Callback
{
	private SettingsMenuAction settingsMenu;

	PlayerCountAction (SettingsMenuAction settingsMenu) 
	{
		this.settingsMenu = settingsMenu;
	}

	public final void execute()
	{
		this.settingsMenu.room.showPlayerCountDialog();
	}
}
