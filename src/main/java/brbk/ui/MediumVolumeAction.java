package brbk.ui;

/**
 * Nghe vừa: volume level 3, music from now on plays without asking, and the track starts.
 */
final class MediumVolumeAction implements Callback
{
	private MusicPlayer musicPlayer;
	private Callback play;

	MediumVolumeAction (MusicPlayer musicPlayer, Callback play)
	{
		this.musicPlayer = musicPlayer;
		this.play = play;
	}

	public final void execute ()
	{
		this.musicPlayer.setVolume(3);
		this.musicPlayer.mode = 1;
		this.play.execute();
	}
}
