package brbk.ui;

/**
 * Closes the menu, then runs the command's callback, which may open the menu again.
 */
final class Listener implements Callback
{
	private ChoiceMenu menu;
	private Callback callback;

	Listener (ChoiceMenu menu, Callback callback)
	{
		this.menu = menu;
		this.callback = callback;
	}

	public final void execute ()
	{
		this.menu.active = false;
		this.callback.execute();
	}
}
