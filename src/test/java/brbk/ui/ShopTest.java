package brbk.ui;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import brbk.ui.main.Game;
import brbk.ui.main.GameMidlet;
import brbk.ui.main.Play;

public class ShopTest extends GameTest
{
	private static ItemGridMenu grid = ItemGridMenu.getInstance();

	/** Joins a table and opens Vật phẩm from the Room's command list. */
	private static void openShop () throws Exception
	{
		RoomTest.join();
		Play.key(-6);
		Play.key(-2);
		Play.key(-5);
		assertSame(grid, Game.currentScreen);
		Play.frames(2);
	}

	/** Steps the quantity picker to n. */
	private static void quantity (int n) throws Exception
	{
		assertTrue(ItemGridMenu.quantityMode);
		// Quantities wrap within 0 to 99 and key -4 steps up, so 100 presses reach any value; the
		// bound ends the loop if n never shows.
		for (int i = 0; i < 100 && ItemGridMenu.getQuantity() != n; i++) Play.key(-4);
	}

	@Test
	public void gridMovesChangesTabScrollsAndTaps () throws Exception
	{
		openShop();
		assertEquals(0, ItemGridMenu.currentTab);
		Play.key(-4);
		Play.key(-2);
		// One key -4 and one key -2 from cell 0 give 6, so rows hold 5 cells, and four more rows
		// reach 26.
		assertEquals(6, ItemGridMenu.selectedIndex);
		assertFalse(ItemGridMenu.needsRefresh);
		for (int i = 0; i < 4; i++) Play.key(-2);
		assertEquals(26, ItemGridMenu.selectedIndex);
		Play.frames(4);
		assertEquals(24, Scroll.offset);
		Play.screen();
		// The quantity picker hangs under cell 26 as scrolled; a tap right of its middle steps down.
		int quantity = ItemGridMenu.getQuantity();
		Play.key(-5);
		// Worked out: x = centerX - 65 + 66 = centerX + 1 and y = centerY - 77 + 147 = centerY +
		// 70, the 24 px scroll taken off the row below cell 26.
		Play.tap(Game.centerX - 131 / 2 + 5 + 24 + 12 + 5 + 20, Game.centerY - 154 / 2 + 22 + 6 * 24 - 24 + 5);
		assertEquals((quantity + 99) % 100, ItemGridMenu.getQuantity());
		Play.key(-7);
		Play.key(-1);
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		assertEquals(1, ItemGridMenu.currentTab);
		assertEquals(0, ItemGridMenu.selectedIndex);
		Thread.sleep(1000);
		Play.screen();
		// Cell 2 of the grid, whose content starts 5 px right and 22 px below the panel's corner.
		int x = Game.centerX - 131 / 2 + 5 + 2 * 24 + 12;
		int y = Game.centerY - 154 / 2 + 22 + 12;
		Play.tap(x, y);
		assertEquals(2, ItemGridMenu.selectedIndex);
		assertFalse(ItemGridMenu.quantityMode);
		Play.tap(x, y);
		assertTrue(ItemGridMenu.quantityMode);
		Play.key(-7);
		assertFalse(ItemGridMenu.quantityMode);
		assertSame(grid, Game.currentScreen);
		Play.key(-7);
		assertSame(Room.getInstance(), Game.currentScreen);
	}

	@Test
	public void purchaseCostsUnitPriceTimesQuantityAndTheGridComesBack () throws Exception
	{
		openShop();
		int money = GameMidlet.user.money;
		Play.key(-4);
		Play.key(-4);
		Play.key(-5);
		assertTrue(ItemGridMenu.quantityMode);
		quantity(3);
		Play.screen();
		Play.key(-5);
		assertTrue(Game.inputDialog.visible);
		assertSame(Room.getInstance(), Game.currentScreen);
		Play.key(-5);
		// Cell 2 of the first tab is item 3, and 150 for a quantity of 3 means a unit price of 50.
		assertTrue(Play.serverSaid("BUY item 3 quantity 3 cost 150"));
		assertTrue(Play.waitFor(() -> GameMidlet.user.money == money - 150));
		assertSame(grid, Game.currentScreen);
		assertFalse(ItemGridMenu.quantityMode);

		// Không buys nothing, and the grid comes back too.
		Play.key(-5);
		Play.key(-5);
		Play.key(-2);
		Play.key(-5);
		assertSame(grid, Game.currentScreen);
		Play.frames(3);
		assertEquals(money - 150, GameMidlet.user.money);

		// On the second tab the price is read by id from 101 on; too much is refused.
		Play.key(-3);
		Play.key(-3);
		Play.key(-3);
		assertEquals(1, ItemGridMenu.currentTab);
		Play.key(-5);
		quantity(99);
		Play.key(-5);
		Play.key(-5);
		assertTrue(Play.serverSaid("BUY item 101 quantity 99 cost 11880"));
		assertTrue(Play.waitFor(() -> Game.inputDialog.visible && Game.inputDialog.textField == null));
		assertEquals(money - 150, GameMidlet.user.money);
	}

	@Test
	public void quantityAndTabsWrapBothWays () throws Exception
	{
		openShop();
		Play.key(-3);
		assertEquals(1, ItemGridMenu.currentTab);
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		Play.key(-4);
		assertEquals(0, ItemGridMenu.currentTab);
		Play.key(-5);
		quantity(0);
		Play.key(-3);
		assertEquals(99, ItemGridMenu.getQuantity());
		Play.key(-4);
		assertEquals(0, ItemGridMenu.getQuantity());
	}

	@Test
	public void aPaddingCellFallsBackToTheTabsItemOrNone () throws Exception
	{
		Vector first = Recorder.items("A", "B", "C", "D", "E", "F", "G");
		Vector fallback = Recorder.items("tab 0", "tab 1");
		grid.setData(new String[] { "Một", "Hai" }, new Vector[] { first, null }, fallback);
		grid.onShow();
		Play.key(-2);
		Play.key(-4);
		Play.key(-4);
		// The first tab has 7 items, so index 7 is a padding cell past its list.
		assertEquals(7, ItemGridMenu.selectedIndex);
		assertSame(fallback.elementAt(0), grid.currentItem);
		Play.key(-5);
		assertEquals("tab 0", Recorder.runs.lastElement());

		// A tab without a list shows its fallback item in place of the grid.
		Play.key(-3);
		Play.key(-3);
		Play.key(-3);
		assertEquals(1, ItemGridMenu.currentTab);
		assertSame(fallback.elementAt(1), grid.currentItem);
		Play.screen();

		// Without a fallback list a padding cell has no item; one row below the lone item is
		// padding.
		grid.setData(new String[] { "Một" }, new Vector[] { Recorder.items("A") }, null);
		Play.key(-2);
		assertNull(grid.currentItem);
	}

	@Test
	public void secondaryListFollowsTheSelectionAndRemoveCurrentKeepsItAligned () throws Exception
	{
		Vector items = Recorder.items("A", "B", "C");
		Vector secondary = Recorder.items("a", "b", "c");
		grid.setData(new String[] { "Một" }, new Vector[] { items }, null);
		grid.setSecondaryList(secondary, 0);
		grid.onShow();
		Play.key(-4);
		assertSame(secondary.elementAt(1), grid.focusedItem);
		// Index 1 goes out of both lists, so C moves into index 1 of each and the selection keeps
		// pointing at matching entries.
		grid.removeCurrent();
		Play.frames(2);
		assertSame(items.elementAt(1), grid.currentItem);
		assertSame(secondary.elementAt(1), grid.focusedItem);
		assertEquals(2, items.size());
		assertEquals(2, secondary.size());
	}

	/**
	 * Builds a ListEntry with only id and value set; its other fields keep their defaults.
	 */
	public static ListEntry entry (int id, String value)
	{
		ListEntry entry = new ListEntry();
		entry.id = id;
		entry.value = value;
		return entry;
	}

	@Test
	public void entryPickerCyclesAndReusesTheSlotWithTheSameId () throws Exception
	{
		grid.setData(new String[] { "Một" }, new Vector[] { Recorder.items("A") }, null);
		grid.onShow();
		Vector entries = new Vector();
		entries.addElement(entry(5, "Áo đỏ"));
		entries.addElement(entry(5, "Áo xanh"));
		entries.addElement(entry(9, "Mũ"));
		ItemDetail detail = new ItemDetail();
		ItemGridMenu.openEntries(entries, detail);
		assertEquals(1, detail.slots.size());
		Play.key(-4);
		// Áo xanh shares id 5, so it replaces the value in the same slot instead of adding one.
		assertEquals("Áo xanh", ((Slot) detail.slots.elementAt(0)).value);
		assertEquals(1, detail.slots.size());
		Play.key(-3);
		Play.key(-3);
		// Two key -3 presses go from entry 1 to 0 and wrap to 2, whose id 9 has no slot yet, so a
		// second slot is added.
		assertEquals(2, detail.slots.size());
		assertEquals("Mũ", ((Slot) detail.slots.elementAt(1)).value);
		Play.key(-3);
		assertEquals("Áo xanh", ((Slot) detail.slots.elementAt(0)).value);
		Play.screen();
		Play.key(-7);
		assertEquals(-1, ItemGridMenu.selectedEntry);
		assertSame(grid, Game.currentScreen);
	}
}
