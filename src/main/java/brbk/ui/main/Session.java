/*
 * Holds the socket link to the game server. send writes a command byte, then each int in order,
 * then the UTF string if one is given. It holds the class lock, so requests from different threads
 * do not interleave, and connect must run first because the output stream is static. A reader
 * thread reads a command byte and that command's fields, then applies them under the canvas lock,
 * so screen state changes only between frames. Any read failure ends the thread and shows a
 * lost-connection message.
 */
package brbk.ui.main;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import brbk.ui.AreaPickerScreen;
import brbk.ui.Room;
import brbk.ui.TableManager;

/**
 * The connection to the game server: requests are a command byte followed by ints and a text; a
 * reader thread hands each answer on between two frames of the game.
 */
public final class Session implements Runnable
{
	public static final int JOIN = 1, LEAVE = 2, BET = 3, CLEAR_BETS = 4, PLAYERS = 5, PASSWORD = 6, BUY = 7;
	private static final int AREAS = 10, MONEY = 11, JOINED = 12, TABLE = 13, LEFT = 14, TEXT = 15;

	private static DataOutputStream out;
	private DataInputStream in;

	/**
	 * Connects to host:port, the Server-Host and Server-Port of the app properties.
	 */
	public static void connect (String host, String port)
	{
		try
		{
			StreamConnection connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
			Session session = new Session();
			session.in = connection.openDataInputStream();
			out = connection.openDataOutputStream();
			new Thread(session).start();
		}
		catch (Exception e)
		{
			Game.showMessage("Không kết nối được máy chủ " + host + ":" + port + ".", true);
		}
	}

	public static synchronized void send (int command, int[] values, String text)
	{
		try
		{
			out.writeByte(command);
			for (int i = 0; i < values.length; i++) out.writeInt(values[i]);
			if (text != null) out.writeUTF(text);
			out.flush();
		}
		catch (Exception e)
		{
			Game.showMessage("Mất kết nối máy chủ.", true);
		}
	}

	public final void run ()
	{
		try
		{
			while (true)
			{
				int command = in.readByte();
				synchronized (Game.canvas)
				{
					switch (command)
					{
						case AREAS:
						{
							// The count comes first, then that many ints; a negative count throws,
							// and the reader ends as if the connection were lost.
							int[] cards = new int[in.readInt()];
							for (int i = 0; i < cards.length; i++) cards[i] = in.readInt();
							AreaPickerScreen.getInstance().cards = cards;
							Room.getInstance().openAreaPicker();
						}
						break;

						case MONEY: GameMidlet.user.money = in.readInt(); break;

						case JOINED:
						{
							Room.roomId = in.readInt();
							Room.tableId = in.readInt();
							Room.mode = 2;
							Room.getInstance().id_TableSelect = Room.tableId;
						}
						break;

						// Java evaluates arguments left to right, so the bet, the player count and
						// the password flag are read in that order.
						case TABLE: TableManager.getInstance().setInfo(in.readInt(), in.readInt(), in.readBoolean()); break;

						case LEFT:
						{
							// This int is read only to keep the stream in step; its value is not
							// used.
							in.readInt();
							Game.closeInputDialog();
							Room.getInstance().openAreaPicker();
						}
						break;

						case TEXT: Game.showMessage(in.readUTF(), true); break;
					}
				}
			}
		}
		catch (Exception e)
		{
			synchronized (Game.canvas)
			{
				Game.showMessage("Mất kết nối máy chủ.", true);
			}
		}
	}
}
