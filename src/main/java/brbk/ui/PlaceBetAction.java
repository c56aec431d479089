/*
 * Menu callback that opens the bet dialog on the settings menu's room.
 */
package brbk.ui;

final class PlaceBetAction implements Callback
{
	private SettingsMenuAction settingsMenu;

	PlaceBetAction (SettingsMenuAction settingsMenu) 
	{
		this.settingsMenu = settingsMenu;
	}

	public final void execute ()
	{
		this.settingsMenu.room.showBetDialog();
	}
}
