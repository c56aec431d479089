package brbk.ui;

/**
 * Đóng: goes back to the screen under the picker.
 */
final class AreaPickerCloseAction implements Callback
{
	private AreaPickerScreen picker;

	AreaPickerCloseAction (AreaPickerScreen picker)
	{
		this.picker = picker;
	}

	public final void execute ()
	{
		this.picker.parentScreen.onShow();
	}
}
