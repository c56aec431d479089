/*
 * Hides the dialog by clearing its visible flag; its text and choices stay set.
 */
package brbk.ui;

/**
 * Đóng: hides the dialog.
 */
final class CloseDialogAction implements Callback
{
	private Dialogs dialog;

	CloseDialogAction (Dialogs dialog)
	{
		this.dialog = dialog;
	}

	public final void execute ()
	{
		this.dialog.visible = false;
	}
}
