package app.menu;

final class ConfirmAction implements ActionListener {
    private Dialog owner;
    ConfirmAction(Dialog owner) {
        this.owner = owner;
    }

    /**
     * Commits the dialog's highlighted index, then re-enters Manager2's instance.
     */
    public final void onAction() {
        Dialog owner;
        (owner = this.owner).select(owner.selectedIndex);
        Manager2.getInstance().onEnter();
    }
}
