package brbk.ui;

/**
 * Chọn: runs the dialog's selected choice.
 */
final class ChooseAction implements Callback
{
	private Dialogs dialog;

	ChooseAction (Dialogs dialog)
	{
		this.dialog = dialog;
	}

	public final void execute ()
	{
		this.dialog.select(this.dialog.selectedIndex);
	}
}
