package brbk.ui;

/**
 * Nghe nhỏ: volume level 1, music from now on plays without asking, and the track starts.
 */
final class SoftVolumeAction implements Callback
{
	private MusicPlayer musicPlayer;
	private Callback play;

	SoftVolumeAction (MusicPlayer musicPlayer, Callback play)
	{
		this.musicPlayer = musicPlayer;
		this.play = play;
	}

	public final void execute ()
	{
		this.musicPlayer.setVolume(1);
		this.musicPlayer.mode = 1;
		this.play.execute();
	}
}
