package brbk.ui;

/**
 * Đóng of the item grid: leaves the entry picker, else the quantity picker, else the grid.
 */
final class CloseAction implements Callback
{
	private ItemGridMenu grid;

	CloseAction (ItemGridMenu grid)
	{
		this.grid = grid;
	}

	public final void execute ()
	{
		if (ItemGridMenu.selectedEntry != -1) ItemGridMenu.selectedEntry = -1;
		else if (ItemGridMenu.quantityMode) ItemGridMenu.quantityMode = false;
		else ItemGridMenu.background.onShow();
	}
}
