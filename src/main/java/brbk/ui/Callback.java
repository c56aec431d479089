package brbk.ui;

/**
 * Action run by a menu item, a soft key or a dialog choice.
 */
public interface Callback
{
	void execute ();
}
