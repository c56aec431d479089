/*
 * Stand-in for the game server, for trying and testing the client on this machine. It is not the
 * real server: one process keeps the user's money and each table's bet, player count and password
 * in memory, prints every request it gets and answers from that state.
 *
 * Run: java stubs/GameServer.java [port]   (the port defaults to 5555, as in game.jad)
 *
 * Protocol (DataOutputStream / DataInputStream): a command byte, then ints and UTF strings.
 * Client to server: JOIN(area), LEAVE(room), BET(room, table, amount), CLEAR_BETS(room, table),
 * PLAYERS(room, table, count), PASSWORD(room, table, text), BUY(item, quantity, cost).
 * Server to client: AREAS(count, card each) and MONEY(money) on connect; JOINED(room, table);
 * TABLE(bet, players, has password) after JOIN and each table setting; LEFT(room); MONEY after a
 * purchase, or TEXT(message) when it is refused.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
	static final int JOIN = 1, LEAVE = 2, BET = 3, CLEAR_BETS = 4, PLAYERS = 5, PASSWORD = 6, BUY = 7;
	static final int AREAS = 10, MONEY = 11, JOINED = 12, TABLE = 13, LEFT = 14, TEXT = 15;
	static final int AREA_COUNT = 32;
	static final int TABLE_OF_AREA = 1;

	static int money = 1000;
	/** Per "room/table": bet, player count and password. */
	static final Map<String, Object[]> tables = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5555;
		ServerSocket server = new ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
		System.out.println("GameServer stand-in listening on port " + port);
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	static Object[] table(int room, int table) {
		return tables.computeIfAbsent(room + "/" + table, k -> new Object[] { 0, 4, "" });
	}

	static void sendTable(DataOutputStream out, int room, int table) throws IOException {
		Object[] t = table(room, table);
		out.writeByte(TABLE);
		out.writeInt((Integer) t[0]);
		out.writeInt((Integer) t[1]);
		out.writeBoolean(((String) t[2]).length() > 0);
	}

	static void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			synchronized (GameServer.class) {
				out.writeByte(AREAS);
				out.writeInt(AREA_COUNT);
				for (int i = 0; i < AREA_COUNT; i++) out.writeInt(i);
				out.writeByte(MONEY);
				out.writeInt(money);
			}
			out.flush();
			while (true) {
				int command = in.readByte();
				synchronized (GameServer.class) {
					switch (command) {
					case JOIN: {
						int area = in.readInt();
						System.out.println("JOIN area " + area);
						out.writeByte(JOINED);
						out.writeInt(area);
						out.writeInt(TABLE_OF_AREA);
						sendTable(out, area, TABLE_OF_AREA);
						break;
					}
					case LEAVE: {
						int room = in.readInt();
						System.out.println("LEAVE room " + room);
						out.writeByte(LEFT);
						out.writeInt(room);
						break;
					}
					case BET: {
						int room = in.readInt(), table = in.readInt(), amount = in.readInt();
						System.out.println("BET room " + room + " table " + table + " amount " + amount);
						table(room, table)[0] = amount;
						sendTable(out, room, table);
						break;
					}
					case CLEAR_BETS: {
						int room = in.readInt(), table = in.readInt();
						System.out.println("CLEAR_BETS room " + room + " table " + table);
						table(room, table)[0] = 0;
						break;
					}
					case PLAYERS: {
						int room = in.readInt(), table = in.readInt(), count = in.readInt();
						System.out.println("PLAYERS room " + room + " table " + table + " count " + count);
						table(room, table)[1] = count;
						sendTable(out, room, table);
						break;
					}
					case PASSWORD: {
						int room = in.readInt(), table = in.readInt();
						String text = in.readUTF();
						System.out.println("PASSWORD room " + room + " table " + table + " text " + text);
						table(room, table)[2] = text;
						sendTable(out, room, table);
						break;
					}
					case BUY: {
						int item = in.readInt(), quantity = in.readInt(), cost = in.readInt();
						System.out.println("BUY item " + item + " quantity " + quantity + " cost " + cost);
						if (cost > money) {
							out.writeByte(TEXT);
							out.writeUTF("Không đủ tiền: cần " + cost + ", còn " + money + ".");
						} else {
							money -= cost;
							out.writeByte(MONEY);
							out.writeInt(money);
						}
						break;
					}
					default:
						System.out.println("unknown command " + command);
						return;
					}
				}
				out.flush();
			}
		} catch (IOException e) {
			System.out.println("client gone: " + e.getMessage());
		}
	}
}
