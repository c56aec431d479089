package app.menu;

import javax.microedition.lcdui.Graphics;

import brbk.ui.MenuItem;

/**
 * A command of the ScrollMenu, drawn as frame kind of its command icons.
 */
final class MenuButton extends MenuItem {
	private int kind;

	MenuButton(ScrollMenu menu, String title, MenuButtonAction action, int kind) {
		super(title, action);
		this.kind = kind;
	}

	public final void paint(Graphics g, int x, int y) {
		ScrollMenu.commandIcon.draw(kind, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
