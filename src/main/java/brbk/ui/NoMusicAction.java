package brbk.ui;

/**
 * Không: no music, and no more asking.
 */
final class NoMusicAction implements Callback
{
	private MusicPlayer musicPlayer;

	NoMusicAction (MusicPlayer musicPlayer)
	{
		this.musicPlayer = musicPlayer;
	}

	public final void execute ()
	{
		this.musicPlayer.mode = 0;
		this.musicPlayer.setVolume(0);
	}
}
