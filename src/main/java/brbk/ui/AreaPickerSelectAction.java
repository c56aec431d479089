package brbk.ui;

/**
 * Chọn: joins the selected area and goes back to the screen under the picker.
 */
final class AreaPickerSelectAction implements Callback
{
	private AreaPickerScreen picker;

	AreaPickerSelectAction (AreaPickerScreen picker)
	{
		this.picker = picker;
	}

	public final void execute ()
	{
		RoomManager.getInstance().joinRoom(this.picker.selectedIndex);
		this.picker.parentScreen.onShow();
	}
}
