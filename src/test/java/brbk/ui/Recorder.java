package brbk.ui;

import java.util.Vector;

/**
 * A test command that notes each run under its name.
 */
public final class Recorder implements Callback
{
	public static Vector runs = new Vector();
	private String name;

	public Recorder (String name)
	{
		this.name = name;
	}

	public void execute ()
	{
		runs.addElement(name);
	}

	public static Vector items (String... names)
	{
		Vector items = new Vector();
		for (String name : names) items.addElement(brbk.ui.main.Game.menu.createItem(name, new Recorder(name), 0));
		return items;
	}
}
