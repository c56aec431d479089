package brbk.ui;

import static org.junit.Assert.*;

import org.junit.Test;

import brbk.ui.main.Game;
import brbk.ui.main.GameMidlet;
import brbk.ui.main.Play;
import brbk.ui.main.Session;

public class RoomTest extends GameTest
{
	/** Taps cell i of the area picker's 5-column grid of 12 px cells. */
	private static void tapArea (int i) throws Exception
	{
		// For i = 7, that is column 2 of row 1, the tap lands at centerX - 1, centerY - 20 -
		// Scroll.offset; subtracting the offset keeps taps on their cells once the grid is
		// scrolled.
		Play.tap(Game.centerX - 31 + i % 5 * 12 + 6, Game.centerY - 38 + i / 5 * 12 + 6 - Scroll.offset);
	}

	/** Joins area 7 through the picker, as a player does. */
	static void join () throws Exception
	{
		Play.key(-6);
		Play.key(-5);
		assertSame(AreaPickerScreen.getInstance(), Game.currentScreen);
		tapArea(7);
		assertEquals(7, AreaPickerScreen.getInstance().selectedIndex);
		tapArea(7);
		assertTrue(Play.waitFor(() -> Room.tableId == 1 && Room.roomId == 7));
		assertSame(Room.getInstance(), Game.currentScreen);
	}

	/** Runs command i of the Room's list, then item j of the settings submenu. */
	private static void setting (int j) throws Exception
	{
		Play.key(-6);
		Play.key(-5);
		// Each key -2 moves one item down, so j = 0 runs the first item.
		for (int i = 0; i < j; i++) Play.key(-2);
		Play.key(-5);
		assertTrue(Game.inputDialog.visible);
	}

	private static void type (String text) throws Exception
	{
		for (int i = 0; i < text.length(); i++) Game.canvas.keyPressed(text.charAt(i));
		Play.key(-5);
	}

	@Test
	public void areaPickerOpensScrollsJoinsAndCloses () throws Exception
	{
		Play.key(-6);
		Play.key(-5);
		assertEquals(32, AreaPickerScreen.getInstance().cards.length);
		Play.screen();
		Play.drag(Game.centerX, Game.centerY, Game.centerX, Game.centerY - 30);
		// 32 cards make 7 rows of 12 px, the last one partial: 84 px in a view of 61.
		assertEquals(23, Scroll.offset);
		Play.key(-7);
		assertSame(Room.getInstance(), Game.currentScreen);
		assertEquals(-1, Room.tableId);
		join();
		Play.screen();
	}

	@Test
	public void betGoesToTheTableUnlessItIsNegativeNotANumberOrTooMuch () throws Exception
	{
		join();
		int money = GameMidlet.user.money;
		setting(0);
		assertTrue(Game.inputDialog.currentItem.action instanceof BetCountAction);
		type("-5");
		assertTrue(Game.inputDialog.visible);
		Play.key(-7);
		Play.key(-7);
		type("x");
		assertTrue(Game.inputDialog.visible);
		Play.key(-7);
		// One more than the user holds is refused on the client: the dialog shows a message
		// without a text field, and that amount never reaches the server.
		type(String.valueOf(money + 1));
		assertTrue(Game.inputDialog.visible);
		assertNull(Game.inputDialog.textField);
		Play.key(-7);
		setting(0);
		type("150");
		assertFalse(Game.inputDialog.visible);
		assertTrue(Play.waitFor(() -> TableManager.getInstance().bet == 150));
		assertTrue(Play.serverSaid("BET room 7 table 1 amount 150"));
		assertFalse(Play.serverSaid("amount " + (money + 1)));
	}

	@Test
	public void playerCountAndPasswordReachTheTable () throws Exception
	{
		join();
		setting(1);
		type("6");
		assertTrue(Play.waitFor(() -> TableManager.getInstance().players == 6));
		setting(2);
		type("abc");
		assertTrue(Play.waitFor(() -> TableManager.getInstance().hasPassword));
		Play.screen();
	}

	@Test
	public void playerCountIsOfferedOnlyForGameType19 () throws Exception
	{
		join();
		GameSettings.gameType = 3;
		try
		{
			setting(1);
			// With another game type the player-count item is gone, so index 1 lands on the
			// password item.
			assertTrue(Game.inputDialog.currentItem.action instanceof SetPasswordAction);
		}
		finally
		{
			// GameSettings is static and the game is started once for all tests, so the type must
			// be put back.
			GameSettings.gameType = 19;
		}
	}

	@Test
	public void leaveFromTheMenuGoesBackToTheAreas () throws Exception
	{
		join();
		Play.key(-6);
		Play.key(-1);
		Play.key(-5);
		assertTrue(Play.waitFor(() -> Game.currentScreen == AreaPickerScreen.getInstance()));
		assertFalse(Game.inputDialog.visible);
		assertEquals(-1, Room.tableId);
	}

	@Test
	public void leaveSendsTheIdsBeforeClearingThemAndWaitsForTheServer () throws Exception
	{
		join();
		setting(1);
		type("5");
		assertTrue(Play.waitFor(() -> TableManager.getInstance().players == 5));
		synchronized (Game.canvas)
		{
			// Holding the game's lock keeps the server's answer waiting.
			new LeaveTableAction(Room.getInstance()).execute();
			// Inside the lock the ids and player count are already cleared while the dialog waits
			// for the answer.
			assertTrue(Game.inputDialog.visible);
			assertEquals(-1, Room.tableId);
			assertEquals(0, TableManager.getInstance().players);
		}
		// Both requests still carry room 7 and table 1, so they were built before the ids were
		// cleared.
		assertTrue(Play.serverSaid("CLEAR_BETS room 7 table 1"));
		assertTrue(Play.serverSaid("LEAVE room 7"));
		assertTrue(Play.waitFor(() -> !Game.inputDialog.visible));
	}

	@Test
	public void anUnreachableServerIsSaid () throws Exception
	{
		Session.connect("127.0.0.1", "1");
		assertTrue(Game.inputDialog.visible);
	}
}
