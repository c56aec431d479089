package app.menu;

import brbk.ui.Callback;

/**
 * Closes the ScrollMenu, then runs the command's action, which may open the menu again.
 */
final class MenuButtonAction implements Callback {
	private ScrollMenu menu;
	private Callback action;

	MenuButtonAction(ScrollMenu menu, Callback action) {
		this.menu = menu;
		this.action = action;
	}

	public final void execute() {
		this.menu.active = false;
		this.action.execute();
	}
}
