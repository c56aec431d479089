package brbk.ui;

import brbk.ui.main.Session;

/**
 * Đồng ý: asks the server to sell the items; it answers with the money left or a refusal.
 */
final class PurchaseAction implements Callback
{
	private int itemId;
	private int quantity;
	private int cost;

	PurchaseAction (int itemId, int quantity, int cost)
	{
		this.itemId = itemId;
		this.quantity = quantity;
		this.cost = cost;
	}

	public final void execute ()
	{
		Session.send(Session.BUY, new int[] { itemId, quantity, cost }, null);
	}
}
