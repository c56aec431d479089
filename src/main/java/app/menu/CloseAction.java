package app.menu;

import brbk.ui.Callback;

/**
 * Đóng of the ItemGrid: leaves list mode, else the quantity picker, else the grid.
 */
final class CloseAction implements Callback {
    private ItemGrid grid;

    CloseAction(ItemGrid grid) {
        this.grid = grid;
    }

    public final void execute() {
        if (ItemGrid.selected != -1) {
            ItemGrid.selected = -1;
        } else if (ItemGrid.quantityMode) {
            ItemGrid.quantityMode = false;
        } else {
            ItemGrid.background.onShow();
        }
    }
}
