package brbk.ui;

import java.util.Vector;

/**
 * Vật phẩm: opens the item grid over the room, with the catalog's two tabs.
 */
final class ShopAction implements Callback
{
	ShopAction (Room room) {}

	public final void execute ()
	{
		Vector items = new Vector();
		Vector outfits = new Vector();
		for (int i = 0; i < Catalog.items.length; i++)
		{
			(Catalog.items[i].id < 101 ? items : outfits).addElement(new ShopItem(Catalog.items[i]));
		}
		ItemGridMenu grid = ItemGridMenu.getInstance();
		grid.setData(new String[] { "Vật phẩm", "Trang phục" }, new Vector[] { items, outfits }, null);
		grid.onShow();
	}
}
