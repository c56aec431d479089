package brbk.ui.main;

/**
 * The signed-in player; the server tells the money.
 */
public final class User
{
	public int money;

	public final int getMoney ()
	{
		return money;
	}
}
