/*
 * Checks the music player's ask-once flow. While mode is unset, choose asks through the input
 * dialog, and the option picked sets mode and volume and starts the track; later calls either play
 * or stay silent without asking. The private player and volume fields are read by reflection, and
 * each test ends by stopping the music and setting the volume to zero.
 */
package brbk.ui;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;

import brbk.ui.main.Game;
import brbk.ui.main.Play;

public class MusicTest extends GameTest
{
	private static MusicPlayer music = MusicPlayer.instance;

	private static Object field (String name) throws Exception
	{
		Field field = MusicPlayer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(music);
	}

	private static Player player () throws Exception
	{
		return (Player) field("player");
	}

	/** The level the player was set to; MicroEmulator's MIDI volume control only takes it. */
	private static int volume () throws Exception
	{
		return (Integer) field("volume");
	}

	/** Asks as the start does and takes choice i of Nghe vừa, Nghe lớn, Không, Nghe nhỏ. */
	private static void choose (int i) throws Exception
	{
		// Mode -1 makes choose ask again, whatever an earlier test picked.
		music.mode = -1;
		music.choose("Nghe nhạc?", (byte) 0);
		assertTrue(Game.inputDialog.visible);
		// Each down press moves one option lower in the dialog's list.
		for (int k = 0; k < i; k++) Play.key(-2);
		Play.key(-5);
		assertFalse(Game.inputDialog.visible);
	}

	@After
	public void quiet ()
	{
		music.stop();
		music.setVolume(0);
	}

	@Test
	public void theStartAddedTrackZeroAndAVolumeChoicePlaysItThenPlaysWithoutAskingUntilVolumeZeroAndStop () throws Exception
	{
		assertEquals(0, music.indexOf("0"));
		choose(1);
		assertEquals(1, music.mode);
		Player playing = player();
		assertEquals(Player.STARTED, playing.getState());
		// Choice 1, Nghe lớn, sets level 5.
		assertEquals(5, volume());

		music.choose("Nghe nhạc?", (byte) 0);
		assertFalse(Game.inputDialog.visible);
		// With mode 1, choose plays without asking: it closes the old Player and starts a new one.
		assertEquals(Player.CLOSED, playing.getState());
		playing = player();
		assertEquals(Player.STARTED, playing.getState());

		// Volume 0 stops the playing track, and stop closes it.
		music.setVolume(0);
		assertNotEquals(Player.STARTED, playing.getState());
		music.stop();
		assertEquals(Player.CLOSED, playing.getState());
	}

	@Test
	public void noMusicStopsAskingAndNeverPlays () throws Exception
	{
		choose(2);
		assertEquals(0, music.mode);
		Player idle = player();
		music.choose("Nghe nhạc?", (byte) 0);
		assertFalse(Game.inputDialog.visible);
		// With mode 0 no new Player is made, and the old one is never started.
		assertSame(idle, player());
		assertNotEquals(Player.STARTED, idle.getState());
	}

	@Test
	public void aMissingTrackIsNotFoundAndVolumeZeroLoadsWithoutStarting () throws Exception
	{
		// Tracks are looked up by their id as a string, and track 7 was never added.
		assertEquals(-1, music.indexOf("7"));
		music.setVolume(0);
		new PlayTrackAction(music, (byte) 0).execute();
		// At volume 0 the track loads but does not start.
		assertNotEquals(Player.STARTED, player().getState());
		Player old = player();
		new PlayTrackAction(music, (byte) 7).execute();
		// An unknown track leaves the current Player in place.
		assertSame(old, player());
	}
}
