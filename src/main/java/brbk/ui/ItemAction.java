package brbk.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A command of the ChoiceMenu, drawn as frame kind of the command icons.
 */
final class ItemAction extends MenuItem
{
	private int kind;

	ItemAction (ChoiceMenu menu, String text, Listener listener, int kind)
	{
		super(text, listener);
		this.kind = kind;
	}

	public final void paint (Graphics g, int x, int y)
	{
		ChoiceMenu.commandIcon.draw(kind, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
