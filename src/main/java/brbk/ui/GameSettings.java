package brbk.ui;

/**
 * Settings from the app properties.
 */
public final class GameSettings
{
	/**
	 * Game-Type; type 19 lets a table set its player count.
	 */
	public static int gameType;
}
