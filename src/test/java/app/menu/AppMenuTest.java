package app.menu;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import brbk.ui.GameTest;
import brbk.ui.Recorder;
import brbk.ui.Room;
import brbk.ui.main.Game;
import brbk.ui.main.Play;

/**
 * The app.menu copies run on the same canvas and classes as their brbk.ui twins.
 */
public class AppMenuTest extends GameTest
{
	@Test
	public void itemGridOpensMovesRunsAndCloses () throws Exception
	{
		ItemGrid grid = ItemGrid.getInstance();
		grid.load(new String[] { "Một", "Hai" }, new Vector[] { Recorder.items("A", "B", "C"), Recorder.items("D") }, null);
		grid.onShow();
		Play.key(-4);
		assertEquals(1, ItemGrid.cursor);
		Play.screen();
		Play.key(-5);
		assertEquals("B", Recorder.runs.lastElement());
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		assertEquals(1, ItemGrid.page);
		Play.key(-7);
		assertSame(Room.getInstance(), Game.currentScreen);
	}

	@Test
	public void scrollMenuOpensMovesAndRunsTheSelectedCommand () throws Exception
	{
		ScrollMenu menu = new ScrollMenu();
		Vector items = new Vector();
		items.addElement(menu.createItem("A", new Recorder("A"), 0));
		items.addElement(menu.createItem("B", new Recorder("B"), 1));
		Image screen = Image.createImage(240, 320);
		synchronized (Game.canvas)
		{
			menu.openList(items, 0);
			Game.keys[8] = true;
			menu.update();
			menu.tick();
			menu.paint(screen.getGraphics());
			Game.keys[5] = true;
			menu.update();
			assertEquals("B", Recorder.runs.lastElement());
			assertFalse(menu.active);

			menu.openCarousel(items);
			for (int i = 0; i < 8; i++) menu.tick();
			menu.paint(screen.getGraphics());
			Game.keys[12] = true;
			menu.update();
			assertEquals(2, Recorder.runs.size());
		}
	}
}
