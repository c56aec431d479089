/*
 * Looks up the track by its id in string form and loads that track's bytes into the player.
 */
package brbk.ui;

/**
 * Plays the track with the id it holds.
 */
final class PlayTrackAction implements Callback
{
	private MusicPlayer musicPlayer;
	private byte trackId;

	PlayTrackAction (MusicPlayer musicPlayer, byte trackId)
	{
		this.musicPlayer = musicPlayer;
		this.trackId = trackId;
	}

	public final void execute ()
	{
		int index = this.musicPlayer.indexOf(this.trackId + "");
		// An unknown id, which gives index -1, does nothing.
		if (index != -1) this.musicPlayer.load((byte[]) MusicPlayer.getTracks(this.musicPlayer).elementAt(index));
	}
}
