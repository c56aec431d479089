/*
 * Shows the items of several tabs as a five-column grid of MenuItem cells, drawn on top of the
 * screen that was current when it opened. setData installs the tab labels and per-tab vectors.
 * refreshGrid recomputes the rows and configures the shared Game.scroll, and updateSelectedItem
 * maps selectedIndex to currentItem, or to a per-tab fallback item. handleInput checks three modes
 * in order: the quantity picker (quantityMode), the entry carousel (selectedEntry != -1, started
 * by openEntries), and otherwise plain grid navigation. Most state is static, so it is shared by
 * everything that uses getInstance; paint draws the background, grid, tooltips and overlays.
 */
package brbk.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import brbk.ui.main.Game;

   public final class ItemGridMenu extends Screen 
   {
      private static ItemGridMenu instance;
      private static String[] labels;
      private static int tabCount;
      private static int originX;
      private static int originY;
      private static int panelWidth;
      private static int panelHeight;
      private static int cellSize;
      /**
       * Five for a real grid; refreshGrid sets it to 1 when the current tab has no item list,
       * which turns off left/right movement inside the tab.
       */
      private static int columns = 5;
      /**
       * Total grid rows of the current tab, rounded up and never fewer than visibleRows.
       */
      private static int rows;
      /**
       * Either 2 or 5; it picks the grid height, the tooltip style and how many rows of items are
       * painted.
       */
      private static int visibleRows = 5;
      public static int currentTab;
      public Vector[] itemLists;
      /**
       * Indexed by tab, not by cell: one MenuItem per tab, used when the tab has no list or the
       * selection lies past its last item.
       */
      private Vector fallbackItems;
      /**
       * Parallel to itemLists: the entry at the same tab and cell index becomes focusedItem, and
       * removeCurrent removes from both lists to keep them aligned.
       */
      private Vector[] secondaryLists;
      public static Vector entries;
      private static ItemDetail detailView;
      /**
       * Linear cell index in the current tab; row is selectedIndex / columns and column is
       * selectedIndex % columns.
       */
      public static int selectedIndex = 0;
      public static boolean quantityMode = false;
      private static int quantity = 0;
      /**
       * -1 means the entry carousel is closed; any other value indexes entries.
       */
      public static int selectedEntry = -1;
      /**
       * Shared tooltip lines; addTooltip only appends, so reset must clear old lines before a new
       * set is added.
       */
      private static Vector tooltips = new Vector();
      public static Screen background;
      /**
       * Vertical pixel shift applied to the whole panel in paint; update eases it to 0.
       */
      private int scrollOffset;
      /**
       * Seconds since the epoch at the last selection change; paint waits one second after it
       * before showing the popup tooltip.
       */
      private int lastChangeTime = 0;
      public static boolean needsRefresh = false;
      private int tooltipWidth = 80;
      
      public static ItemGridMenu getInstance()
      {
         // The first call constructs the screen, which also fixes the panel geometry from Game's
         // centre at that moment.
         if (ItemGridMenu.instance == null) {
        	 ItemGridMenu.instance = new ItemGridMenu();
         }

     	 return ItemGridMenu.instance;
      }
      
      public final void onShow()
      {
         // The screen captured here is what update and paint redraw underneath the panel while it
         // is open.
         background = Game.currentScreen;
         // start below the screen and slide in
         this.scrollOffset = Game.screenHeight + 50;
         // Resetting the timestamp delays the popup tooltip by a second after opening.
         this.lastChangeTime = (int)(System.currentTimeMillis() / 1000L);
         needsRefresh = true;
         super.onShow();
      }
      

      public ItemGridMenu()
      {    
    	  
    	 // With cellSize 24 the panel is 24*5+11 = 131 wide and 24*6+10 = 154 tall; with centerX
    	 // 120 the origin is 120 - 65 = 55, which centres the panel.
    	 cellSize = 24;
         panelWidth = cellSize * 5 + 11;
         panelHeight = cellSize * 6 + 10;
         originX = Game.centerX - panelWidth / 2;
         originY = Game.centerY - panelHeight / 2;
         
         this.closeItem = new MenuItem("Đóng", new CloseAction(this));
         this.currentItem = new MenuItem("Chọn", new SelectAction(this));
      }

      public static int getQuantity()
      {
         return quantity;
      }

      public static void showQuantityMode()
      {
         quantityMode = true;
      }

      public static boolean isQuantityMode()
      {
         return quantityMode;
      }

      public static void addTooltip(String text)
      {
         // The width is measured once, with Fonts.small, and paint compares it with the panel or
         // popup width to decide on truncation.
         TooltipLine line = new TooltipLine(text, Fonts.small.width(text));
         ItemGridMenu.tooltips.addElement(line);
      }

      public static void openEntries(Vector entryList, ItemDetail detail)
      {
    	 // The carousel starts at entry 0 and applies that entry to the detail view at once, so
    	 // entryList needs at least one element.
    	 selectedEntry = 0;
         entries = entryList;
         detailView = detail;
         addSelectedEntry();
      }

      // copies the selected entry's value into the matching slot of the detail view, adding a slot if none matches
      private static void addSelectedEntry()
      {
         ListEntry entry = (ListEntry)entries.elementAt(selectedEntry);
         int id = entry.id;
         // Matching is by id, so an existing slot with the same id is overwritten rather than
         // duplicated.
         Slot slot = SlotLookup.find(id, detailView.slots);

         if (slot != null)
         {
            slot.value = entry.value;
         }
         else
         {
            slot = new Slot();
            slot.id = id;
            slot.value = entry.value;
            detailView.slots.addElement(slot);
         }
      }

      public final void setData(String[] tabLabels, Vector[] itemArrays, Vector fallback)
      {
         // secondaryLists is recreated empty here, so setSecondaryList calls must come after
         // setData; tabLabels needs at least as many labels as there are item arrays.
         currentTab = 0;
         this.itemLists = itemArrays;
         this.secondaryLists = new Vector[itemArrays.length];
         this.fallbackItems = fallback;
         labels = tabLabels;
         tabCount = this.itemLists.length;
         quantityMode = false;
         this.refreshGrid();
         Draw.getInstance().setHeader(labels[currentTab], panelWidth, panelHeight, tabCount);
      }

      public final void refreshGrid()
      {
         selectedIndex = 0;
         if (this.itemLists[currentTab] != null)
         {
        	 // Rows use floor division first: 12 items give 12/5 = 2, so visibleRows is 2, and the
        	 // remainder 2 raises rows to 3. With 15 items, 3 rows already mean visibleRows 5, so
        	 // rows is padded to 5. If the tab's list is null, rows and visibleRows keep their
        	 // previous values.
        	 rows = this.itemLists[currentTab].size() / 5;
            if (rows < 3)
            {
               visibleRows = 2;
            }
            else
            {
               visibleRows = 5;
            }

            if (this.itemLists[currentTab].size() % 5 != 0)
            {
               rows++;
            }

            if (rows < visibleRows)
            {
               rows = visibleRows;
            }
         }

         int totalVisible;
         if (this.itemLists[currentTab] == null)
         {
            // A tab without a list shows one fallback cell, so it is treated as a single column
            // with one item.
            columns = 1;
            totalVisible = 1;
         }
         else
         {
            totalVisible = this.itemLists[currentTab].size();
            columns = 5;
         }
         // Passes the grid's inset origin (5, 22 inside the panel), the cell size, the full grid
         // height cellSize*rows, the visible height visibleRows*cellSize and the item count.
         Game.scroll.setup(originX + 5, originY + 22, cellSize, cellSize, cellSize * 5, cellSize * rows, cellSize * 5, visibleRows * cellSize, totalVisible);
         
         // Run after selectedIndex is reset to 0, so currentItem always matches the first cell of
         // the newly shown tab.
         this.updateSelectedItem();
         
         Draw.getInstance().setTabs(labels[currentTab], currentTab);
      }

      public final void update()
      {
         background.update();
         // ease the panel towards its resting position
         if (this.scrollOffset != 0)
         {
            // The arithmetic shift halves the remaining distance: 370 → 185 → 92 → 46 → 23 → 11 →
            // 5 → 2 → 1 → 0.
            this.scrollOffset += -this.scrollOffset >> 1;
         }

         // From a negative offset, -(-1) >> 1 is 0, so the value would stay at -1 for good; this
         // snaps it to rest.
         if (this.scrollOffset == -1)
         {
            this.scrollOffset = 0;
         }

         if (this.itemLists[currentTab] != null)
         {
            int count = this.itemLists[currentTab].size();

            for (int index = 0; index < count; ++index)
            {
               ((MenuItem)this.itemLists[currentTab].elementAt(index)).update();
            }
         }

         // focusedItem follows the same cell index in the secondary list, and is null when there
         // is no list or no entry at that index.
         if (this.secondaryLists[currentTab] != null && selectedIndex < this.secondaryLists[currentTab].size())
         {
            this.focusedItem = (MenuItem)this.secondaryLists[currentTab].elementAt(selectedIndex);
         }
         else
         {
            this.focusedItem = null;
         }
      }

      public final void setSecondaryList(Vector items, int tabIndex)
      {
         // tabIndex must be within the array length set by setData.
         this.secondaryLists[tabIndex] = items;
      }

      public final void handleInput()
      {
         ItemGridMenu menu;
         int pointerX;
         if (quantityMode)
         {
            menu = this;
            // Key flags are cleared as they are read, so a held key changes the quantity only once
            // per press.
            if (Game.keys[4])
            {
               Game.keys[4] = false;
               menu.changeQuantity(-1);
            }
            else if (Game.keys[6])
            {
               Game.keys[6] = false;
               menu.changeQuantity(1);
            }

            if (Game.pointerPressed)
            {
               // Recomputes the popup box that paint draws: 86x50, centred horizontally on the
               // selected cell and starting one row lower. For selectedIndex 7 and cellSize 24,
               // cellX is 2*24 = 48. A tap more than 15 px right of the centre lowers the
               // quantity, more than 15 px left raises it, and a tap in between runs the current
               // item's action.
               int cellX = selectedIndex % columns * cellSize;
               int cellY = (selectedIndex / columns + 1) * cellSize - brbk.ui.Scroll.offset;
               if (Game.isPointerIn(cellX + originX + 5 + cellSize / 2 - 43, cellY + originY + 22, 86, 50))
               {
                  pointerX = Game.pointerX;
                  int centerX = cellX + cellSize / 2 + 5 + originX + 5;
                  pointerX -= centerX;
                  if (pointerX > 15)
                  {
                     menu.changeQuantity(-1);
                  }
                  else if (pointerX < -15)
                  {
                     menu.changeQuantity(1);
                  }
                  else if (menu.currentItem != null)
                  {   
                     menu.currentItem.action.execute();
                  }
               }
            }
         }
         else if (selectedEntry != -1)
         {
        	Screen menu1 = this;
            if (Game.keys[4])
            {
               Game.keys[4] = false;
               moveEntrySelection(-1);
            }
            else if (Game.keys[6])
            {
               Game.keys[6] = false;
               moveEntrySelection(1);
            }
            // The carousel reacts only to taps inside a 60x60 square at the screen centre, split
            // by the same ±15 px rule as the quantity box.
            if (Game.pointerPressed && Game.isPointerIn(Game.centerX - 30, Game.centerY - 30, 60, 60))
            {
               pointerX = Game.pointerX;
               int centerX = Game.centerX;
               pointerX -= centerX;
               if (pointerX > 15)
               {
                  moveEntrySelection(-1);
               }
               else if (pointerX < -15)
               {
                  moveEntrySelection(1);
               }
               else if (menu1.currentItem != null)
               {
                  menu1.currentItem.action.execute();
               }

            }
         }
         else
         {
        	 menu = this;
            if (Game.keys[2])
            {
               // Moves up only when the selection is not in the first row; scrollTo then keeps the
               // selected cell in view.
               if (menu.itemLists[currentTab] != null && menu.itemLists[currentTab].size() > 0 && selectedIndex / columns > 0)
               {
                  selectedIndex -= columns;
               }

               Game.scroll.scrollTo(selectedIndex);
               menu.updateSelectedItem();
               Game.keys[2] = false;
            }
            else if (Game.keys[4])
            {
               // At column 0, or in a single-column tab, left switches to the previous tab. For
               // example, index 5 has 5 % 5 == 0, so the tab changes, and refreshGrid puts the
               // selection back to cell 0.
               if (selectedIndex % columns != 0 && columns != 1)
               {
                  --selectedIndex;
               }
               else
               {
                  menu.moveTab(-1);
               }

               menu.updateSelectedItem();
               Game.keys[4] = false;
            }
            else if (Game.keys[6])
            {
               // Index 9 has 9 % 5 == 4, so right switches to the next tab instead of leaving the
               // row.
               if (selectedIndex % columns != 4 && columns != 1)
               {
                  ++selectedIndex;
               }
               else
               {
                  menu.moveTab(1);
               }

               menu.updateSelectedItem();
               Game.keys[6] = false;
            }
            else if (Game.keys[8])
            {
               // Down is allowed into any padded row. With 12 items and rows 3, index 9 moves to
               // 14, past the last item, and updateSelectedItem then picks the tab's fallback
               // item, keeps the old one if that slot holds null, or clears currentItem when the
               // fallback list has no entry for the tab.
               if (columns == 5 && selectedIndex / 5 + 1 < rows)
               {
                  selectedIndex += columns;
               }

               Game.scroll.scrollTo(selectedIndex);
               menu.updateSelectedItem();
               Game.keys[8] = false;
            }

            // tapping left or right of the tab title switches tabs
            if (Game.pointerPressed && Game.isPointerIn(0, originY, Game.screenWidth, 22))
            {
               pointerX = Game.pointerX;
               // The title's hit zone is its text width plus 10, with its centre shifted 10 px for
               // each tab index. Taps farther than half that width from the centre switch tabs.
               int tabWidth = Fonts.small.width(labels[currentTab]) + 10;
               int centerX = originX + 5 + currentTab * 10 + tabWidth / 2;
               pointerX -= centerX;
               if (pointerX < -tabWidth / 2)
               {
                  menu.moveTab(-1);
               }
               else if (pointerX > tabWidth / 2)
               {
                  menu.moveTab(1);
               }
            }
         }
         // Runs after the mode-specific handling, whichever mode was active.
         super.handleInput();
      }

      private static void moveEntrySelection(int delta)
      {
         // Wraps both ways: with 3 entries, moving +1 from 2 gives 0. Every entry passed through
         // is written into the detail view.
         selectedEntry += delta;
         if (selectedEntry >= entries.size())
         {
            selectedEntry = 0;
         }

         if (selectedEntry < 0)
         {
            selectedEntry = entries.size() - 1;
         }

         addSelectedEntry();
      }

      // quantity wraps around within 0..99
      private void changeQuantity(int delta)
      {
         // Example: 0 - 1 = -1 becomes 99. updateSelectedItem restarts the tooltip timer as well.
         quantity += delta;
         if (quantity < 0)
         {
            quantity = 99;
         }

         if (quantity > 99)
         {
            quantity = 0;
         }

         updateSelectedItem();
      }

      public final void selectCell(int cellIndex)
      {
         // Cell taps count only in plain grid mode; tapping the cell that is already selected runs
         // its action before the selection is set again.
         if (!quantityMode && selectedEntry == -1)
         {
            if (selectedIndex == cellIndex && this.currentItem != null)
            {
               this.currentItem.action.execute();
            }

            selectedIndex = cellIndex;
            this.updateSelectedItem();
         }
      }

      private void moveTab(int delta)
      {
         currentTab += delta;
         // Wraps between 0 and tabCount - 1; refreshGrid then resets the selection and the scroll
         // for the new tab.
         if (currentTab == tabCount)
         {
            currentTab = 0;
         }

         if (currentTab < 0)
         {
            currentTab = tabCount - 1;
         }

         this.refreshGrid();
      }

      private void updateSelectedItem()
      {
         // If the fallback entry for this tab is null, currentItem keeps its previous value
         // instead of being cleared.
         if (this.itemLists[currentTab] != null && selectedIndex < this.itemLists[currentTab].size())
         {
            this.currentItem = (MenuItem)this.itemLists[currentTab].elementAt(selectedIndex);
         }
         else if (this.fallbackItems != null && currentTab < this.fallbackItems.size())
         {
            MenuItem item = (MenuItem)this.fallbackItems.elementAt(currentTab);
            if (item != null)
            {
               this.currentItem = item;
            }
         }
         else
         {
            this.currentItem = null;
         }

         // Every selection change flags a refresh and restarts the one-second tooltip delay.
         needsRefresh = true;
         this.lastChangeTime = (int)(System.currentTimeMillis() / 1000L);
      }

      public final void removeCurrent()
      {
         // selectedIndex must point at an existing item; the secondary list loses the same index
         // so the two lists stay in step.
         this.itemLists[currentTab].removeElementAt(selectedIndex);
         if (this.secondaryLists != null && this.secondaryLists[currentTab] != null)
         {
            this.secondaryLists[currentTab].removeElementAt(selectedIndex);
         }

         this.updateSelectedItem();
      }

      public final void paint(Graphics gfx)
      {
         background.paint(gfx);
         // Clears any translation left by the background and restores a full-screen clip before
         // the slide offset is applied.
         gfx.translate(-gfx.getTranslateX(), -gfx.getTranslateY());
         gfx.setClip(0, 0, Game.screenWidth, Game.screenHeight);
         gfx.translate(0, this.scrollOffset);
         Draw.getInstance().paintBackground(gfx);
         
         // The grid's inset (5, 22) matches the values given to Game.scroll and the pointer
         // calculations in handleInput.
         gfx.translate(originX + 5, originY + 22);
         if (this.itemLists[currentTab] != null)
         {
        	gfx.setClip(0, 0, columns * cellSize, visibleRows * cellSize);
            // Scrolls the grid content upward; all rows*5 cell backgrounds are drawn, and the clip
            // limits them to the visible rows.
            gfx.translate(0, -brbk.ui.Scroll.offset);

            int tileIndex;
            for (tileIndex = 0; tileIndex < rows * 5; ++tileIndex)
            {
               Draw.cell(gfx, cellSize * (tileIndex % 5), cellSize * (tileIndex / 5), cellSize);
            }

            // The selection highlight is inset 3 px and is cellSize - 5 wide and tall.
            gfx.setColor(2293623);
            gfx.fillRect(3 + selectedIndex % columns * cellSize, selectedIndex / columns * cellSize + 3, cellSize - 5, cellSize - 5);
            int itemCount = this.itemLists[currentTab].size();

            // Only items from the first visible row through visibleRows + 1 rows are painted. With
            // offset 30 and cellSize 24, drawing starts at 30/24*5 = 5 and stops before 5 + 6*5 =
            // 35.
            for (tileIndex = brbk.ui.Scroll.offset / cellSize * 5; tileIndex < brbk.ui.Scroll.offset / cellSize * 5 + (visibleRows + 1) * 5 && tileIndex < itemCount; ++tileIndex)
            {
               ((MenuItem)this.itemLists[currentTab].elementAt(tileIndex)).paint(gfx, cellSize * (tileIndex % 5), cellSize * (tileIndex / 5));
            }

            // Undoes the scroll shift so the tooltips and overlays are positioned within the
            // panel, not within the scrolled grid.
            gfx.translate(0, brbk.ui.Scroll.offset);
            gfx.setClip(0, 0, panelWidth - 9, panelHeight);
            if (visibleRows == 2)
            {
               // short grid: tooltip lines are drawn below it
               Graphics listGfx = gfx;
               if (tooltips != null && selectedIndex < this.itemLists[currentTab].size())
               {
                  for (int tooltipIndex = 0; tooltipIndex < tooltips.size(); ++tooltipIndex)
                  {
                	 TooltipLine line = (TooltipLine)tooltips.elementAt(tooltipIndex);
                     // Lines wider than panelWidth + 5 (136 with cellSize 24) are truncated in
                     // place, so the shared line stays shortened afterwards.
                     if (line.width > panelWidth + 5)
                     {
                        line.truncate(panelWidth + 5);
                     }

                     // Lines begin at y 52, just below the two 24 px rows, and are spaced 15 px
                     // apart.
                     Fonts.tooltip.drawString(listGfx, line.text, 2 + line.offset, 52 + tooltipIndex * 15, 0);
                  }
               }
            }
            else
            {
               // tall grid: a popup tooltip appears once the selection has rested for a second
               Graphics popupGfx = gfx;
               ItemGridMenu menu = this;
               if (System.currentTimeMillis() / 1000L - menu.lastChangeTime >= 1L && !quantityMode && selectedEntry == -1 && tooltips != null && selectedIndex < menu.itemLists[currentTab].size())
               {
                  // Centres the popup under the selected cell. For index 6 and width 80: 1*24 - 40
                  // + 12 = -4 across, and (1+1)*24 - offset + 5 down.
                  int offsetX = selectedIndex % columns * cellSize - menu.tooltipWidth / 2 + cellSize / 2;
                  int offsetY = (selectedIndex / columns + 1) * cellSize - brbk.ui.Scroll.offset + 5;
                  int tooltipHeight = tooltips.size() * 15 + 10;
                  // If the popup would run past the bottom of the screen, it flips above the cell
                  // instead.
                  if (offsetY + tooltipHeight + originY + 12 > Game.screenHeight)
                  {
                     offsetY -= tooltipHeight + cellSize + 10;
                  }

                  // These clamps keep the popup's top and left edges on screen and its right edge
                  // within the screen width.
                  if (offsetY + originY < 0)
                  {
                     offsetY = -originY;
                  }

                  if (offsetX + originX + 5 + menu.tooltipWidth > Game.screenWidth)
                  {
                     offsetX = Game.screenWidth - (originX + 5 + menu.tooltipWidth);
                  }
                  else if (offsetX + originX < 0)
                  {
                     offsetX = -originX;
                  }

                  popupGfx.setClip(offsetX, offsetY, menu.tooltipWidth, tooltipHeight);
                  Draw.coloredPanel(popupGfx, offsetX, offsetY, menu.tooltipWidth, tooltipHeight, Draw.colors[2], Draw.colors[3], 1);

                  for (int tooltipLineIndex = 0; tooltipLineIndex < tooltips.size(); ++tooltipLineIndex)
                  {
                    TooltipLine tooltipLine = (TooltipLine)tooltips.elementAt(tooltipLineIndex);
                     // The test allows 5 px of slack, but the line is truncated to the popup's
                     // width itself.
                     if (tooltipLine.width > menu.tooltipWidth + 5)
                     {
                        tooltipLine.truncate(menu.tooltipWidth);
                     }

                     Fonts.tooltip.drawString(popupGfx, tooltipLine.text, offsetX + 3 + tooltipLine.offset, offsetY + 5 + tooltipLineIndex * 15, 0);
                  }

               }
            }

            if (selectedEntry != -1)
            {
               Graphics detailGfx = gfx;
               if (detailView != null)
               {
                  // Drawn in absolute screen coordinates, so the carousel ignores both the slide
                  // offset and the grid scroll.
                  detailGfx.translate(-detailGfx.getTranslateX(), -detailGfx.getTranslateY());
                  detailGfx.setClip(0, 0, Game.screenWidth, Game.screenHeight);
                  Draw.drawPanel(detailGfx, Game.centerX - 30, Game.centerY - 50, 60, 100);
                  detailView.paint(detailGfx, Game.centerX, Game.centerY + 15);
                  if (entries.size() > 1)
                  {
                     // The arrow appears only when there is more than one entry to cycle through.
                     Draw.arrow(detailGfx, 1, Game.centerX - 20, Game.centerY, 37);
                  }
               }
            }
            if (quantityMode)
            {
               Graphics quantityGfx = gfx;
               int quantityX = selectedIndex % columns * cellSize;
               int quantityY = (selectedIndex / columns + 1) * cellSize - brbk.ui.Scroll.offset;
               // The 86 px quantity box is shifted horizontally so it stays within the screen; it
               // is placed relative to the grid origin.
               if (quantityX + cellSize / 2 - 43 + originX + 5 < 0)
               {
                  quantityX = -(cellSize / 2) + 43 - originX - 5;
               }
               else if (quantityX + cellSize / 2 - 43 + 86 + originX + 5 > Game.screenWidth)
               {
                  quantityX = Game.screenWidth - 86 - cellSize / 2 - originX - 5;
                  quantityX += 43;
               }

               quantityGfx.setClip(quantityX + cellSize / 2 - 43, quantityY, 86, 50);
               Draw.drawPanel(quantityGfx, quantityX + cellSize / 2 - 43, quantityY, 86, 50);
               Fonts.small.drawString(quantityGfx, "Số lượng: ", quantityX + cellSize / 2, quantityY + 4, 2);
               Fonts.large.drawString(quantityGfx, String.valueOf(quantity), quantityX + cellSize / 2 + 5, quantityY + 17, 2);
               Draw.arrow(quantityGfx, 1, quantityX + cellSize / 2 - 7, quantityY + 22, 22);
               // Tab 1 reads the price through Catalog.get with selectedIndex offset by 101, while
               // other tabs index Catalog.items directly. The total is prices[0] * quantity, for
               // example 15 * 3 = 45.
               if (currentTab == 1)
               {
                  Sprites.itemIcons.draw(selectedIndex, quantityX - 10, quantityY + 25, 0, 3, quantityGfx);
                  ItemData item = Catalog.get(selectedIndex + 101);
                  Fonts.small.drawString(quantityGfx, "Giá: " + item.prices[0] * quantity + "xu", quantityX + cellSize / 2 + 5, quantityY + 32, 2);
               }
               else
               {
                  Catalog.items[selectedIndex].draw(quantityGfx, 7, quantityX - 10, quantityY + 25, 3);
                  Fonts.small.drawString(quantityGfx, Catalog.items[selectedIndex].prices[0] * quantity + "xu", quantityX + cellSize / 2 + 5, quantityY + 32, 2);
               }
            }
         }
         else
         {
            // A tab without an item list just paints its fallback MenuItem at the grid origin.
            gfx.setClip(0, 0, panelWidth - 10, panelHeight);
            MenuItem item2 = (MenuItem)this.fallbackItems.elementAt(currentTab);
            item2.paint(gfx, 0, 0);
         }

         // Painted last, so the base Screen's drawing sits on top of the grid.
         super.paint(gfx);
      }

      public static void reset()
      {
         // Clears the shared tooltip lines and the refresh flag, ready for a new set from
         // addTooltip.
         needsRefresh = false;
         tooltips.removeAllElements();
      }

      static void clearDetailView(ItemDetail detail)
      {
         // paint checks detailView for null before drawing the carousel panel.
         detailView = null;
      }

      static void clearSecondaryList(ItemGridMenu menu, Vector[] list)
      {
         menu.secondaryLists = null;
      }

      static void activateSelected(ItemGridMenu menu)
      {
    	ItemGridMenu grid = menu;
         // The action runs only when the selection is on a real item; the selection is then
         // refreshed, since the action may have changed the list.
         if (selectedIndex < grid.itemLists[currentTab].size())
         {
            ((MenuItem)grid.itemLists[currentTab].elementAt(selectedIndex)).action.execute();
            grid.updateSelectedItem();
         }
      }
   }
