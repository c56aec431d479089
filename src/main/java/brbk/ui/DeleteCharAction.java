package brbk.ui;

/**
 * Xóa: deletes the last typed character; on empty text it closes the input dialog.
 */
final class DeleteCharAction implements Callback
{
	private Dialogs dialog;

	DeleteCharAction (Dialogs dialog)
	{
		this.dialog = dialog;
	}

	public final void execute ()
	{
		if (this.dialog.textField.getText().length() == 0) this.dialog.visible = false;
		else this.dialog.textField.deleteChar();
	}
}
