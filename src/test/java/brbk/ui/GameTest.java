package brbk.ui;

import org.junit.Before;
import org.junit.BeforeClass;

import brbk.ui.main.Game;
import brbk.ui.main.Play;

/**
 * Starts the game with its server stand-in once, and puts each test in the Room away from a
 * table, with no dialog or menu open.
 */
public abstract class GameTest
{
	@BeforeClass
	public static void start () throws Exception
	{
		Play.start();
	}

	@Before
	public void backToTheRoom () throws Exception
	{
		synchronized (Game.canvas)
		{
			Game.closeInputDialog();
			Game.menu.active = false;
			Room.getInstance().onShow();
			Room.clearTableInfo();
			Recorder.runs.removeAllElements();
		}
		Play.frames(1);
	}
}
