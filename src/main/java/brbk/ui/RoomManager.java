/*
 * A singleton wrapping Session.send: joinRoom sends the chosen area index and leaveRoom sends the
 * room id, each as a one-element int payload.
 */
package brbk.ui;

import brbk.ui.main.Session;

/**
 * Joins and leaves rooms on the server.
 */
public final class RoomManager
{
	private static RoomManager instance;

	public static RoomManager getInstance ()
	{
		if (instance == null) instance = new RoomManager();
		return instance;
	}

	public final void joinRoom (int area)
	{
		Session.send(Session.JOIN, new int[] { area }, null);
	}

	public final void leaveRoom (int roomId)
	{
		Session.send(Session.LEAVE, new int[] { roomId }, null);
	}
}
