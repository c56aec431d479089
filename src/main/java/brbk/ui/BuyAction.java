package brbk.ui;

import java.util.Vector;

import brbk.ui.main.Game;

/**
 * Chọn on a shop cell: the first opens the quantity picker; Chọn there closes the grid and asks
 * to buy, and the dialog's Chọn brings the grid back.
 */
final class BuyAction implements Callback
{
	private ShopItem cell;

	BuyAction (ShopItem cell)
	{
		this.cell = cell;
	}

	public final void execute ()
	{
		if (!ItemGridMenu.isQuantityMode())
		{
			ItemGridMenu.showQuantityMode();
			return;
		}
		ItemGridMenu.quantityMode = false;
		ItemGridMenu.background.onShow();

		ItemData item = this.cell.item;
		int quantity = ItemGridMenu.getQuantity();
		int cost = item.prices[0] * quantity;
		Vector choices = new Vector();
		choices.addElement(new MenuItem("Đồng ý", new PurchaseAction(item.id, quantity, cost)));
		choices.addElement(new MenuItem("Không", new NoopAction(null)));
		Game.showMenu("Mua " + quantity + " " + item.name + " giá " + cost + "xu?", choices);
		Game.inputDialog.currentItem = new MenuItem("Chọn", new ButtonHandler(Game.inputDialog));
	}
}
