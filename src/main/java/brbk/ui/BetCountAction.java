package brbk.ui;

import brbk.ui.main.Game;
import brbk.ui.main.GameMidlet;

final class BetCountAction implements Callback
{
	/** 
	 * Khỏi tạo manager
	 * 
	 * @param room Ngữ cảnh để manager quản lý đặt tiền trong room này
	 */
	BetCountAction (Room room) {}

	/** 
	 * Dự vào thông tin nhập từ bên ngoài để nhận sự kiện đặt tiền
	 */
	public final void execute()
	{
		try 
		{
			int amount;

			// A negative amount keeps the dialog open. Text that is not a number throws, the
			// exception is swallowed, and the dialog stays open.
			if ((amount = Integer.parseInt(Game.inputDialog.textField.getText())) < 0) return;
			
			Game.closeInputDialog();

			// An amount above the balance shows a message and places no bet.
			if (amount > GameMidlet.user.getMoney()) 
			{
				Game.showMessage("Bạn chỉ có " + GameMidlet.user.money + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", true);
				return;
			}

			BetManager.getInstance().placeBet(Room.roomId, Room.tableId, amount);
		} 
		catch (Exception e) {}
	}
}
