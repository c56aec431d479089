/*
 * A lazily created singleton that builds int payloads for the table's bet messages and hands them
 * to Session.send, with the room id and table id always first.
 */
package brbk.ui;

import brbk.ui.main.Session;

/**
 * Sends the bets of a table to the server.
 */
public final class BetManager
{
	private static BetManager instance;

	public static BetManager getInstance ()
	{
		if (instance == null) instance = new BetManager();
		return instance;
	}

	public final void placeBet (int roomId, int tableId, int amount)
	{
		// The payload order is room, table, amount.
		Session.send(Session.BET, new int[] { roomId, tableId, amount }, null);
	}

	public final void clearBets (int roomId, int tableId)
	{
		Session.send(Session.CLEAR_BETS, new int[] { roomId, tableId }, null);
	}
}
