package app.menu;

import brbk.ui.Callback;
import brbk.ui.Dialogs;

final class ConfirmAction implements Callback {
    private Dialogs owner;
    ConfirmAction(Dialogs owner) {
        this.owner = owner;
    }

    /**
     * Commits the dialog's highlighted index, then re-enters ItemGrid's instance.
     */
    public final void execute() {
        this.owner.select(this.owner.selectedIndex);
        ItemGrid.getInstance().onShow();
    }
}
