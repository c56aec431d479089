package brbk.ui;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import brbk.ui.main.Game;

/**
 * Singleton created in the static initializer.
 */
public final class MusicPlayer
{
	/** 
	 * Thể hiện của đối tượng (singleton)
	 */
	public static MusicPlayer instance;
	/** 
	 * Trình chơi nhạc cho đối tượng
	 */
	private Player player;
	/** 
	 * Âm lượng nhạc
	 */
	private int volume;
	/** 
	 * Các bài nhạc trong game
	 */
	private Vector tracks;
	private Vector trackNames;
	/** 
	 * 0: không nghe nhạc, 1: phát ngay, còn lại: hỏi người chơi
	 */
	int mode = -1;

	static 
	{
		instance = new MusicPlayer();
	}
	
	/** 
	 * Phát nhạc, hỏi mức âm lượng nếu chưa chọn
	 */
	public final void choose (String message, byte trackId)
	{
		// Mode 0 never plays music and never asks.
		if (this.mode == 0) return;

		Callback playAction = new PlayTrackAction(this, trackId);

		if (this.mode == 1)
		{
			playAction.execute();
			return;
		}

		// Menu order is medium, loud, off, soft.
		Vector items = new Vector();
		items.addElement(new MenuItem("Nghe vừa", new MediumVolumeAction(this, playAction)));
		items.addElement(new MenuItem("Nghe lớn", new LoudVolumeAction(this, playAction)));
		items.addElement(new MenuItem("Không", new NoMusicAction(this)));
		items.addElement(new MenuItem("Nghe nhỏ", new SoftVolumeAction(this, playAction)));
		Game.showMenu(message, items);
	}
	
	public final int indexOf(String name)
	{
		// Names are track ids as decimal strings, so id 3 is found as "3".
		if (this.trackNames == null)
		{
			this.trackNames = new Vector();
		}

		for (int index = 0; index < this.trackNames.size(); ++index)
		{
			String trackName = (String)this.trackNames.elementAt(index);
		
			if (trackName.equals(name)) return index;
		}

		return -1;
	}

	public final void add (byte[] data, byte trackId)
	{
		if (this.tracks == null)
		{
			this.tracks = new Vector();
			this.trackNames = new Vector();
		}

		try
		{
			// Name and data are appended together, so their indices stay aligned.
			this.trackNames.addElement(trackId + "");
			this.tracks.addElement(data);
			instance.load(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Ngừng, đóng tài nguyên nhạc game.
	 */
	public final void stop()
	{
		if (this.player != null)
		{
			if (this.player.getState() == Player.STARTED) 
			{
				try 
				{
					this.player.stop();
				}
				catch (MediaException e) 
				{
					e.printStackTrace();
				}
			}
			
			// The closed player stays referenced until the next load replaces it.
			this.player.close();
		}
	}

	public final void load(byte[] data)
	{
		// luon tat nhac truoc khi load
		this.stop();

		try
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			this.player = Manager.createPlayer(stream, "audio/midi");
			// A loop count of 1 plays the track once.
			this.player.setLoopCount(1);
			stream.close();

			// With no volume set, the player is created but not started.
			if (this.volume <= 0)
			{
				return;
			}

			// The level is scaled by 20, so levels 1 to 5 give 20 to 100.
			this.player.start();
			
			((VolumeControl) this.player.getControl("VolumeControl")).setLevel(this.volume * 20);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param level
	 */
	public final void setVolume (int level)
	{
		// A closed player is skipped. The level is still stored for
		// the next load.
		if (player != null && player.getState() != Player.CLOSED)
		{
			try
			{
				if (level > 0)
				{
					player.start();
					((VolumeControl) player.getControl("VolumeControl")).setLevel(level * 20);
				}
				else
				{
					player.stop();
				}
			}
			catch (MediaException ex)
			{
				ex.printStackTrace();
			}
		}

		this.volume = level;
	}

	/**
	 * Returns null until the first add.
	 */
	static Vector getTracks(MusicPlayer musicPlayer)
	{
		return musicPlayer.tracks;
	}
}
