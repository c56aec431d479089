package app.menu;

import brbk.ui.Callback;

/**
 * Chọn of the ItemGrid: fires the cell under the cursor.
 */
final class SelectAction implements Callback {
    private ItemGrid grid;

    SelectAction(ItemGrid grid) {
        this.grid = grid;
    }

    public final void execute() {
        ItemGrid.activate(this.grid);
    }
}
