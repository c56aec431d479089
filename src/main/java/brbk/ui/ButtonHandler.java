package brbk.ui;

   final class ButtonHandler implements Callback 
   {
      private Controller target;

      ButtonHandler(Controller owner)
      {
         this.target = owner;
      }

      public final void onAction()
      {
         // Shows the owner's panel first, then opens the navigator singleton.
         this.target.showPanel(this.target.panel);
         Navigator.getInstance().open();
      }
   }
