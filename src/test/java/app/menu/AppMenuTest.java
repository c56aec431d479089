/*
 * Tests the item grid and the scroll menu by feeding them keys and pointer events. Each test
 * checks which Recorder command ran, where the cursor and page end up, and that closing returns to
 * the Room. Tests that call update or tick directly hold the canvas lock, so the game loop's
 * frames cannot interleave with them.
 */
package app.menu;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import brbk.ui.GameTest;
import brbk.ui.ItemDetail;
import brbk.ui.Recorder;
import brbk.ui.Room;
import brbk.ui.Scroll;
import brbk.ui.ShopTest;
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
		// Key code -4 is right, so the cursor moves from cell 0 to cell 1.
		Play.key(-4);
		assertEquals(1, ItemGrid.cursor);
		Play.screen();
		Play.key(-5);
		assertEquals("B", Recorder.runs.lastElement());
		// Four more right moves from cell 1 go past the first tab's three cells, and the test
		// expects the second tab, page 1.
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		assertEquals(1, ItemGrid.page);
		// Key code -7 is the right soft key, and here it closes the grid back to the Room.
		Play.key(-7);
		assertSame(Room.getInstance(), Game.currentScreen);
	}

	@Test
	public void itemGridPickerReusesSlotsAndTheQuantityBoxFollowsTheScroll () throws Exception
	{
		ItemGrid grid = ItemGrid.getInstance();
		String[] names = new String[30];
		for (int i = 0; i < names.length; i++) names[i] = "" + i;
		grid.load(new String[] { "Một" }, new Vector[] { Recorder.items(names) }, null);
		grid.onShow();
		Vector entries = new Vector();
		entries.addElement(ShopTest.entry(5, "Áo"));
		entries.addElement(ShopTest.entry(9, "Mũ"));
		ItemDetail detail = new ItemDetail();
		ItemGrid.open(entries, detail);
		Play.key(-4);
		Play.key(-4);
		// The two entries give two slots, and moving through the picker adds no more.
		assertEquals(2, detail.slots.size());
		Play.key(-7);

		// Five presses of down from cell 0 reach cell 25, so a row holds five cells.
		for (int i = 0; i < 5; i++) Play.key(-2);
		assertEquals(25, ItemGrid.cursor);
		// The scroll moves over several frames, so the test waits until it has moved one 24 px
		// row.
		assertTrue(Play.waitFor(() -> Scroll.offset == 24));
		ItemGrid.showQuantityMode();
		int quantity = ItemGrid.getQuantity();
		// The box hangs under cell 25 as scrolled; a tap right of its middle steps down.
		Play.tap(Game.centerX - 131 / 2 + 5 + 12 + 5 + 20, Game.centerY - 154 / 2 + 22 + 6 * 24 - 24 + 5);
		// Stepping down wraps around 100; for example, a quantity of 0 becomes (0 + 99) % 100 =
		// 99.
		assertEquals((quantity + 99) % 100, ItemGrid.getQuantity());
		Play.key(-7);
		// Two presses of -7 are needed before the Room is current again.
		Play.key(-7);
		assertSame(Room.getInstance(), Game.currentScreen);
	}

	/** Hands the menu a release at x, y, as the canvas would. */
	private static void release (ScrollMenu menu, int x, int y)
	{
		Game.pointerX = x;
		Game.pointerY = y;
		Game.pointerReleased = true;
		menu.update();
		// The flag is cleared the way the game loop clears it at the end of a frame, so the next
		// update does not see a stale release.
		Game.pointerReleased = false;
	}

	@Test
	public void scrollMenuTapsRunTheItemUnderThemAfterADragAndOnAWideRow () throws Exception
	{
		ScrollMenu menu = new ScrollMenu();
		Vector items = new Vector();
		for (String name : new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K" }) items.addElement(menu.createItem(name, new Recorder(name), 0));
		synchronized (Game.canvas)
		{
			// A drag scrolls the list by 20 px and runs nothing; the tap after it runs the row it hits.
			menu.openList(items, 0);
			for (int i = 0; i < 30; i++) menu.tick();
			Game.pointerPressY = 150;
			Game.pointerY = 130;
			Game.pointerDragged = true;
			menu.update();
			Game.pointerDragged = false;
			// The release that ends the drag must run nothing; the later release at y 137 hits the
			// fourth row, D.
			release(menu, 30, 130);
			for (int i = 0; i < 30; i++) menu.tick();
			release(menu, 30, 137);
			assertEquals("D", Recorder.runs.lastElement());

			// A row wider than the screen is drawn from 8 px on; a tap hits the item drawn there.
			menu.openGrid(items, Game.centerX, 100, 0);
			// x 68 is the centre of the third 24 px item counted from x 8. The first release only
			// selects C, and the second release on it runs it.
			release(menu, 8 + 2 * 24 + 12, 110);
			release(menu, 8 + 2 * 24 + 12, 110);
			assertEquals("C", Recorder.runs.lastElement());
		}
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
			// Key index 8 is down, so the selection moves from A to B; fire, index 5, then runs B
			// and closes the menu.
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
			// Index 12 is the left soft key; the run count reaching two shows that the carousel's
			// selection ran.
			Game.keys[12] = true;
			menu.update();
			assertEquals(2, Recorder.runs.size());
		}
	}
}
