/*
 * Plays the main canvas through key codes and keypad taps. It checks the Room, the command menu,
 * the ring and strip menus around the player, the dialogs, the on-screen keypad and the scroll
 * bar. Each test starts from GameTest's reset: the Room is shown, no dialog or menu is open, and
 * the Recorder runs are cleared. Key codes follow Game's map: -1 up, -2 down, -3 left, -4 right,
 * -5 fire, and -6 and -7 the soft keys.
 */
package brbk.ui;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import brbk.ui.main.Game;
import brbk.ui.main.GameMidlet;
import brbk.ui.main.Play;

public class CoreTest extends GameTest
{
	@Test
	public void startShowsTheRoomWithThePlayerOverTheKeypad () throws Exception
	{
		assertSame(Room.getInstance(), Game.currentScreen);
		// The keypad takes 106 px off the 320 px screen, leaving a canvas 214 px high.
		assertEquals(320 - 106, Game.screenHeight);
		Image screen = Play.screen();
		// The player is the 16 px square filled by GameMidlet, and its centre lies 8 px in from
		// its corner.
		assertEquals(0xd04020, Play.pixel(screen, GameMidlet.player.x + 8, GameMidlet.player.y + 8));
		// A point 5 px into the keypad shows the keypad's background colour.
		assertEquals(0xe5f4fb, Play.pixel(screen, 5, Game.screenHeight + 5));
	}

	@Test
	public void resetFromTheCommandListClearsThePlayState () throws Exception
	{
		Room.tableId = 1;
		Room.turn = 3;
		Room.playing = true;
		Room.getInstance().id_TableSelect = 4;
		// The left soft key opens the command menu; two downs and a fire run its third command,
		// which clears the play state.
		Play.key(-6);
		assertTrue(Game.menu.active);
		Play.screen();
		Play.key(-2);
		Play.key(-2);
		Play.key(-5);
		assertFalse(Game.menu.active);
		assertEquals(0, Room.turn);
		assertFalse(Room.playing);
		// After the reset no table is selected, which is marked by -1.
		assertEquals(-1, Room.getInstance().id_TableSelect);
	}

	@Test
	public void commandMenuMovesRunsAndCloses () throws Exception
	{
		Game.menu.openList(Recorder.items("A", "B", "C"), 0);
		// Up from the first item wraps to the last one, so fire runs C.
		Play.key(-1);
		Play.key(-5);
		assertEquals("C", Recorder.runs.lastElement());
		assertFalse(Game.menu.active);

		Game.menu.openList(Recorder.items("A", "B"), 0);
		// The right soft key closes the menu without running anything, so the count stays at one.
		Play.key(-7);
		assertFalse(Game.menu.active);
		assertEquals(1, Recorder.runs.size());

		// A drag scrolls the list by 20 px and runs nothing; the tap after it runs the row it hits.
		synchronized (Game.canvas)
		{
			Game.menu.openList(Recorder.items("A", "B", "C", "D", "E", "F", "G", "H"), 0);
			for (int i = 0; i < 30; i++) Game.menu.tick();
		}
		Play.drag(30, 150, 30, 130);
		assertEquals(1, Recorder.runs.size());
		synchronized (Game.canvas)
		{
			for (int i = 0; i < 30; i++) Game.menu.tick();
		}
		// Once the list has moved up 20 px, the tap at y 137 lands on row D.
		Play.tap(30, 137);
		assertEquals("D", Recorder.runs.lastElement());
	}

	@Test
	public void ringOpensOnFireAroundThePlayerAndRunsOnFire () throws Exception
	{
		// Fire with no menu open opens the ring around the player; the test then swaps in its own
		// three items.
		Play.key(-5);
		assertTrue(Game.menu.active);
		Game.menu.openCircular(Recorder.items("A", "B", "C"));
		Play.frames(8);
		Play.screen();
		Play.key(-5);
		assertFalse(Game.menu.active);
		assertEquals(1, Recorder.runs.size());
	}

	@Test
	public void tapOnThePlayerOpensTheStripAndASecondTapRuns () throws Exception
	{
		Drawable player = GameMidlet.player;
		// A tap on the player's centre opens the strip.
		Play.tap(player.x + 8, player.y + 8);
		assertTrue(Game.menu.active);
		Game.menu.openAt(Recorder.items("A", "B"), player.x + 8, player.y - 40, 0);
		Play.frames(6);
		Play.screen();
		// Strip of two 24 px items centred on the player: A left of the centre, B right of it.
		Play.tap(player.x + 8 - 12, player.y - 30);
		Recorder.runs.removeAllElements();
		Game.menu.openAt(Recorder.items("A", "B"), player.x + 8, player.y - 40, 0);
		Play.frames(6);
		// The first tap on B only selects it, so the menu stays open and nothing runs.
		Play.tap(player.x + 8 + 12, player.y - 30);
		assertTrue(Recorder.runs.isEmpty());
		assertTrue(Game.menu.active);
		// A second tap on the selected item runs it and closes the menu.
		Play.tap(player.x + 8 + 12, player.y - 30);
		assertEquals("B", Recorder.runs.lastElement());
		assertFalse(Game.menu.active);

		// A strip wider than the screen is drawn from 8 px on; a tap hits the item drawn there.
		Game.menu.openAt(Recorder.items("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"), Game.centerX, 100, 0);
		// x 68 is the centre of the third 24 px item counted from x 8, which is C; the first tap
		// selects it and the second runs it.
		Play.tap(8 + 2 * 24 + 12, 110);
		Play.tap(8 + 2 * 24 + 12, 110);
		assertEquals("C", Recorder.runs.lastElement());
	}

	@Test
	public void dialogsShowCloseChooseAndTakeText () throws Exception
	{
		Game.showMessage("Xin chào", true);
		Play.screen();
		// A closable message closes on the right soft key.
		Play.key(-7);
		assertFalse(Game.inputDialog.visible);

		Game.showLoading("Đang tải...");
		// A loading message cannot be closed, so the soft key leaves it up.
		Play.key(-7);
		assertTrue(Game.inputDialog.visible);

		Game.showMenu("Chọn một", Recorder.items("A", "B"));
		Play.key(-2);
		Play.screen();
		Play.key(-5);
		assertFalse(Game.inputDialog.visible);
		assertEquals("B", Recorder.runs.lastElement());

		Game.showInputDialog("Tên", new Recorder("OK"));
		// While the dialog shows, key codes of 32 and above are appended to its text field as
		// characters.
		Play.key('a');
		Play.key('7');
		assertEquals("a7", Game.inputDialog.textField.getText());
		// In the input dialog the right soft key deletes the last character.
		Play.key(-7);
		assertEquals("a", Game.inputDialog.textField.getText());
		Play.key(-5);
		assertEquals("OK", Recorder.runs.lastElement());
		// Running OK left the dialog open with "a". This press deletes that character, and only
		// the next press, on an empty field, closes the dialog.
		Play.key(-7);
		assertTrue(Game.inputDialog.visible);
		Play.key(-7);
		assertFalse(Game.inputDialog.visible);
	}

	/** Centre of key k of the keypad: 4 columns, rows per layout. */
	private static void tapKey (int k, int rows) throws Exception
	{
		// The rows share the keypad's 106 px, so two rows are 53 px high and three rows are 35 px.
		int height = 106 / rows;
		// Key 5 in two rows is column 1 and row 1, so the tap lands at x 90 and y 214 + 53 + 26 =
		// 293.
		Play.tap(k % 4 * 60 + 30, Game.screenHeight + k / 4 * height + height / 2);
	}

	@Test
	public void keypadSendsKeysAndTypesOnItsNumpad () throws Exception
	{
		Game.showMenu("Chọn", Recorder.items("A", "B"));
		// In the two-row layout key 5 moves the selection down, key 1 moves it up, and key 7 runs
		// the selection.
		tapKey(5, 2);
		assertEquals(1, Game.inputDialog.selectedIndex);
		tapKey(1, 2);
		assertEquals(0, Game.inputDialog.selectedIndex);
		tapKey(7, 2);
		assertEquals("A", Recorder.runs.lastElement());

		Game.menu.openList(Recorder.items("A", "B", "C"), 0);
		// Two presses of key 6 and one of key 4 leave the selection on B, and key 0 runs it.
		tapKey(6, 2);
		tapKey(6, 2);
		tapKey(4, 2);
		tapKey(0, 2);
		assertEquals("B", Recorder.runs.lastElement());
		Game.menu.openList(Recorder.items("A"), 0);
		// Key 3 closes the menu.
		tapKey(3, 2);
		assertFalse(Game.menu.active);

		Game.showInputDialog("Số", new Recorder("OK"));
		// The first tap uses the two-row layout and the next three use the three-row number pad;
		// together they type 209.
		tapKey(2, 2);
		tapKey(1, 3);
		tapKey(11, 3);
		tapKey(10, 3);
		assertEquals("209", Game.inputDialog.textField.getText());
		// Key 3 of the number pad deletes the last digit.
		tapKey(3, 3);
		assertEquals("20", Game.inputDialog.textField.getText());
		tapKey(7, 3);
		tapKey(7, 2);
		assertEquals("OK", Recorder.runs.lastElement());

		// Top pressed, then the finger slides off the keypad and lifts: the key is let go.
		Play.drag(90, Game.screenHeight + 26, 90, 100);
		// The press lands 26 px below the keypad's top edge in its second column; key index 2 is
		// up, and it must not stay held after the finger lifts off the keypad.
		assertFalse(Game.keyHeld[2]);
	}

	@Test
	public void scrollBarShowsBesideATallGridWhileItMoves () throws Exception
	{
		Image image = Image.createImage(240, 320);
		synchronized (Game.canvas)
		{
			Game.scroll.setup(10, 10, 24, 24, 120, 240, 120, 48, 50);
			Game.scroll.update();
			Game.scroll.paint(image.getGraphics());
			// Before anything moves, no bar is drawn, so the column beside the grid stays white.
			assertEquals(0xffffff, Play.pixel(image, 132, 12));
			Game.scroll.scrollTo(20);
			Game.scroll.update();
			Game.scroll.paint(image.getGraphics());
			// Moved by 36 of 192 px: the bar, a fifth of the view, sits 7 px down.
			assertEquals(0x5e9a1b, Play.pixel(image, 132, 20));
			assertEquals(0xffffff, Play.pixel(image, 132, 12));

			image = Image.createImage(240, 320);
			Game.scroll.setup(10, 10, 24, 24, 120, 48, 120, 48, 10);
			Game.scroll.scrollTo(9);
			Game.scroll.update();
			Game.scroll.paint(image.getGraphics());
			// With the second setup no bar shows even after a scroll.
			assertEquals(0xffffff, Play.pixel(image, 132, 12));

			// Content exactly as tall as the view has no range to divide by.
			ScrollBar.getInstance().setup(48, 48, 0);
			ScrollBar.getInstance().update(0, 0);
		}
	}
}
