package brbk.ui;

/**
 * Chọn of the item grid: runs the selected cell.
 */
final class SelectAction implements Callback
{
	private ItemGridMenu grid;

	SelectAction (ItemGridMenu grid)
	{
		this.grid = grid;
	}

	public final void execute ()
	{
		ItemGridMenu.activateSelected(this.grid);
	}
}
