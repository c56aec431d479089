/*
 * Menu callback that opens the password dialog on the settings menu's room.
 */
package brbk.ui;

final class PasswordAction implements Callback
{
	private SettingsMenuAction settingsMenu;

	PasswordAction (SettingsMenuAction settingsMenu)
	{
		this.settingsMenu = settingsMenu;
	}

	public final void execute ()
	{
		this.settingsMenu.room.showPasswordDialog();
	}
}
