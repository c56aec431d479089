package brbk.ui;

   final class ButtonHandler implements Callback 
   {
      private Dialogs target;

      ButtonHandler(Dialogs owner)
      {
         this.target = owner;
      }

      public final void execute()
      {
         // Runs the dialog's selected choice first, then shows the item grid again.
         this.target.select(this.target.selectedIndex);
         ItemGridMenu.getInstance().onShow();
      }
   }
