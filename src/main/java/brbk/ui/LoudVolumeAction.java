package brbk.ui;

/**
 * Nghe lớn: volume level 5, music from now on plays without asking, and the track starts.
 */
final class LoudVolumeAction implements Callback
{
	private MusicPlayer musicPlayer;
	private Callback play;

	LoudVolumeAction (MusicPlayer musicPlayer, Callback play)
	{
		this.musicPlayer = musicPlayer;
		this.play = play;
	}

	public final void execute ()
	{
		this.musicPlayer.setVolume(5);
		this.musicPlayer.mode = 1;
		this.play.execute();
	}
}
