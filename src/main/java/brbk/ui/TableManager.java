package brbk.ui;

import brbk.ui.main.Session;

/**
 * The table's settings as the server last told them, and the requests that change them.
 */
public final class TableManager
{
	private static TableManager instance;

	public int bet;
	public int players;
	public boolean hasPassword;

	public static TableManager getInstance ()
	{
		if (instance == null) instance = new TableManager();
		return instance;
	}

	public final void setInfo (int bet, int players, boolean hasPassword)
	{
		this.bet = bet;
		this.players = players;
		this.hasPassword = hasPassword;
	}

	/**
	 * Forgets the table's settings.
	 */
	public final void reset ()
	{
		setInfo(0, 0, false);
	}

	public final void setPlayerCount (int roomId, int tableId, int count)
	{
		Session.send(Session.PLAYERS, new int[] { roomId, tableId, count }, null);
	}

	public final void setPassword (int roomId, int tableId, String password)
	{
		Session.send(Session.PASSWORD, new int[] { roomId, tableId }, password);
	}
}
