package brbk.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A cell of the shop: paints its item's icon and, once it is the selected cell, writes the item's
 * name and price into the grid's tooltip.
 */
final class ShopItem extends MenuItem
{
	final ItemData item;

	ShopItem (ItemData item)
	{
		super("Chọn", null);
		this.item = item;
		this.action = new BuyAction(this);
	}

	public final void update ()
	{
		if (ItemGridMenu.needsRefresh && ItemGridMenu.getInstance().currentItem == this)
		{
			ItemGridMenu.reset();
			ItemGridMenu.addTooltip(item.name);
			ItemGridMenu.addTooltip("Giá: " + item.prices[0] + "xu");
		}
	}

	public final void paint (Graphics g, int x, int y)
	{
		item.draw(g, 0, x + 12, y + 12, Graphics.HCENTER | Graphics.VCENTER);
	}
}
