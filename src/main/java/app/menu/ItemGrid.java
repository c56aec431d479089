/*
 * Drives a modal item picker drawn over whichever screen was current when it opened. It shows a
 * paged, scrollable five-column grid of MenuItem buttons, plus one overlay for cycling through a
 * list of entries and another for picking a quantity from 0 to 99. load supplies the pages and
 * their fallback buttons and calls layoutPage, which sizes the rows and configures Game.scroll.
 * handleInput then moves the cursor, the page or an overlay value, and updateSelection maps the
 * cursor to currentItem. update eases the slide-in and refreshes focusedItem, while paint draws
 * background, grid, tooltips and overlays in that order; layout, cursor, page and overlay state
 * are static and shared by every instance.
 */
package app.menu;

import java.util.Vector;

import brbk.ui.*;
import brbk.ui.ItemData;
import brbk.ui.main.Game;

import javax.microedition.lcdui.Graphics;

/**
 * Paged grid of item buttons, five columns wide, with three input modes: grid navigation, cycling
 * through a list (selected != -1), and a quantity picker (quantityMode). Most layout state is
 * static, so every instance shares it.
 */
public final class ItemGrid extends Screen{

    /**
     * Created lazily by getInstance; the public constructor can still make more instances, and
     * they all share the static state.
     */
    private static ItemGrid instance;
    private static String[] titles;
    private static int pageCount;
    private static int gridX;
    private static int gridY;
    private static int boxWidth;
    private static int boxHeight;
    private static int cellSize;
    /**
     * Five for a page of item buttons and one for a null page, which only shows its fallback
     * button.
     */
    private static int columns = 5;
    /**
     * Total content rows of the current page, never fewer than visibleRows after layoutPage.
     */
    private static int rows;
    /**
     * Height of the viewport in rows: 2 for short pages, 5 otherwise.
     */
    private static int visibleRows = 5;
    public static int page;
    /**
     * One Vector of MenuItem per page, indexed by cursor; a null entry makes the page show its
     * pageButtons entry instead.
     */
    public Vector[] pages;
    private Vector pageButtons;
    /**
     * Parallel to pages and allocated per load; removeCurrent deletes from both at the same index
     * to keep them aligned.
     */
    private Vector[] secondaryButtons;
public static Vector items;
    private static ItemDetail panel;
    /**
     * Index into the current page's items; its row is cursor / columns and its column is cursor %
     * columns.
     */
    public static int cursor = 0;
public static boolean quantityMode = false;
    private static int quantity = 0;
    /**
     * -1 means list mode is off; open sets it to 0.
     */
    public static int selected = -1;
    private static Vector tooltips = new Vector();
    public static Screen background;
    /**
     * Vertical paint offset in pixels, started below the screen by onShow and halved toward zero
     * by update.
     */
    private int slideOffset;
    /**
     * Whole seconds when the cursor last moved, used to delay the floating tooltip.
     */
    private int timestamp = 0;
    public static boolean dirty = false;
    private int tooltipWidth = 80;
    public static ItemGrid getInstance() {
        if (instance == null) {
            instance = new ItemGrid();
        }
        return instance;
    }
    public final void onShow() {
        // Captured so update and paint can keep running and drawing the screen underneath the
        // grid.
        background = Game.currentScreen;
        slideOffset = Game.screenHeight + 50;
        timestamp = (int) (System.currentTimeMillis() / 1000L);
        dirty = true;
        super.onShow();
    }
    public ItemGrid() {
        // With 24-pixel cells the box is 24*5+11 = 131 wide and 24*6+10 = 154 high, centred on the
        // screen.
        cellSize = 24;
        boxWidth = cellSize * 5 + 11;
        boxHeight = cellSize * 6 + 10;
        gridX = Game.centerX - boxWidth / 2;
        gridY = Game.centerY - boxHeight / 2;
        this.closeItem = new MenuItem("Đóng", new CloseAction(this));
        this.currentItem = new MenuItem("Chọn", new SelectAction(this));
    }

    public static int getQuantity() {
        return quantity;
    }

    public static void showQuantityMode() {
        quantityMode = true;
    }
    public static boolean isQuantityMode() {
        return quantityMode;
    }

    public static void addTooltip(String text) {
        tooltips.addElement(new TooltipLine(text, Fonts.small.width(text)));
    }

    public static void open(Vector list, ItemDetail target) {
        // Setting selected to 0 turns on list mode. list must be non-empty and target non-null,
        // because refreshSelection reads element 0 and target.slots.
        selected = 0;
        items = list;
        panel = target;
        refreshSelection();
    }
    private static void refreshSelection() {
        // Upserts the selected entry into the panel's slots: a slot with the same id gets its
        // value overwritten, otherwise a new slot is appended, so there is at most one slot per
        // id.
        ListEntry item = (ListEntry) items.elementAt(selected);
        Slot existing = SlotLookup.find(item.id, panel.slots);
        if (existing != null) {
            existing.value = item.value;
            return;
        }
        Slot entry = new Slot();
        entry.value = item.value;
        entry.id = item.id;
        panel.slots.addElement(entry);
    }
    public final void load(String[] titles, Vector[] pages, Vector pageButtons) {
        page = 0;
        this.pages = pages;
        // Starts empty; setPage fills it per page index afterwards.
        this.secondaryButtons = new Vector[pages.length];
        this.pageButtons = pageButtons;
        ItemGrid.titles = titles;
        pageCount = pages.length;
        // Leaves any earlier quantity overlay; selected is not reset here.
        quantityMode = false;
        this.layoutPage();
        Draw.getInstance().setHeader(ItemGrid.titles[page], boxWidth, boxHeight, pageCount);
    }
    public final void layoutPage() {
        cursor = 0;
        if (this.pages[page] != null) {
            // rows first holds the count of full rows. Fewer than three full rows gives a two-row
            // viewport: 7 items give 1 full row, so visibleRows is 2, and the remainder 2 raises
            // rows to 2.
            if ((rows = this.pages[page].size() / 5) < 3) {
                visibleRows = 2;
            } else {
                visibleRows = 5;
            }
            if (this.pages[page].size() % 5 != 0) {
                rows++;
            }
            // With 17 items, rows is 3 plus a partial row, giving 4, and it is then raised to 5 so
            // the scroll area fills the viewport.
            if (rows < visibleRows) {
                rows = visibleRows;
            }
        }
        int count = 1;
        // A null page keeps the rows from the previous page but reports one scroll item.
        if (this.pages[page] == null) {
            columns = 1;
        } else {
            count = this.pages[page].size();
            columns = 5;
        }
        // The origin gridX+5, gridY+22 matches the translation paint applies before drawing cells.
        // Content height is cellSize*rows and the viewport height is visibleRows*cellSize.
        Game.scroll.setup(gridX + 5, gridY + 22, cellSize, cellSize, cellSize * 5, cellSize * rows, cellSize * 5, visibleRows * cellSize, count);
        this.updateSelection();
        Draw.getInstance().setTabs(titles[page], page);
    }
    public final void update() {
        // The underlying screen keeps animating while the grid is open.
        background.update();
        // ease the slide-in offset toward zero
        if (slideOffset != 0) {
            // For a positive offset this is floor(x/2): 370 becomes 185, 92, 46, 23, 11, 5, 2, 1
            // and then 0.
            slideOffset += -slideOffset >> 1;
        }
        // A negative offset of -1 would stay put, because 1 >> 1 is 0.
        if (slideOffset == -1) {
            slideOffset = 0;
        }
        int size;
        if (this.pages[page] != null) {
            size = this.pages[page].size();
            for (int i = 0; i < size; i++) {
                ((MenuItem) this.pages[page].elementAt(i)).update();
            }
        }
        // focusedItem follows the cursor only while secondaryButtons has an entry at that index.
        if (this.secondaryButtons[page] == null || cursor >= this.secondaryButtons[page].size()) {
            this.focusedItem = null;
            return;
        } else {
            this.focusedItem = (MenuItem) this.secondaryButtons[page].elementAt(cursor);
        }
    }
    public final void setPage(Vector button, int index) {
        this.secondaryButtons[index] = button;
    }
    public final void handleInput() {
        // Exactly one mode handles input, checked in this order: quantity, list, grid. Each key is
        // cleared once consumed so it acts only once.
        if (quantityMode) {
            if (Game.keys[4]) {
                Game.keys[4] = false;
                this.changeQuantity(-1);
            } else if (Game.keys[6]) {
                Game.keys[6] = false;
                this.changeQuantity(1);
            }
            if (Game.pointerPressed) {
                // Box position relative to the grid origin: the cell below the cursor, minus the
                // scroll. The 86x50 hit area matches the box paint draws.
                int boxX = cursor % columns * cellSize;
                int boxY = (cursor / columns + 1) * cellSize - Scroll.offset;
                if (Game.isPointerIn(boxX + gridX + 5 + cellSize / 2 - 43, boxY + gridY + 22, 86, 50)) {
                    int dx = Game.pointerX - (boxX + cellSize / 2 + 5 + gridX + 5);
                    // A tap more than 15 pixels right of the box centre lowers the quantity, more
                    // than 15 left raises it, and a tap near the centre runs currentItem.
                    if (dx > 15) {
                        this.changeQuantity(-1);
                    } else if (dx < -15) {
                        this.changeQuantity(1);
                    } else if (this.currentItem != null) {
                        this.currentItem.action.execute();
                    }
                }
            }
        } else if (selected != -1) {
            if (Game.keys[4]) {
                Game.keys[4] = false;
                changeSelected(-1);
            } else if (Game.keys[6]) {
                Game.keys[6] = false;
                changeSelected(1);
            }
            if (Game.pointerPressed) {
                // Same left/right/centre split, on the 60x60 square at screen centre.
                if (Game.isPointerIn(Game.centerX - 30, Game.centerY - 30, 60, 60)) {
                    int dx = Game.pointerX - Game.centerX;
                    if (dx > 15) {
                        changeSelected(-1);
                    } else if (dx < -15) {
                        changeSelected(1);
                    } else if (this.currentItem != null) {
                        this.currentItem.action.execute();
                    }
                }
            }
        } else {
            if (Game.keys[2]) {
                // Moves back one row only from row 1 or below on a non-empty page; otherwise it
                // just re-scrolls.
                if ((this.pages[page] != null) && this.pages[page].size() > 0 && (cursor / columns) > 0) {
                    cursor -= columns;
                }
                Game.scroll.scrollTo(cursor);
                this.updateSelection();
                Game.keys[2] = false;
            } else if (Game.keys[4]) {
                // At column 0, or on a single-column page, the key turns to the previous page
                // instead, and layoutPage resets the cursor to 0.
                if (!(cursor % columns == 0) && columns != 1) {
                    cursor--;
                } else {
                    this.changePage(-1);
                }
                this.updateSelection();
                Game.keys[4] = false;
            } else if (Game.keys[6]) {
                // Column 4 is the last of five columns, so moving past it turns to the next page.
                if (!(cursor % columns == 4) && columns != 1) {
                    cursor++;
                } else {
                    this.changePage(1);
                }
                this.updateSelection();
                Game.keys[6] = false;
            } else if (Game.keys[8]) {
                // The cursor can land past the last item in a partial row. For example, with 7
                // items cursor 4 becomes 9, and updateSelection then falls back to the page
                // button.
                if (columns == 5 && cursor / 5 + 1 < rows) {
                    cursor += columns;
                }
                Game.scroll.scrollTo(cursor);
                this.updateSelection();
                Game.keys[8] = false;
            }
            if (Game.pointerPressed) {
                // The tab strip is the 22-pixel band at the top of the box. The current tab is
                // centred at gridX+5+page*10 plus half its width, and taps beyond either half of
                // it flip pages.
                if (Game.isPointerIn(0, gridY, Game.screenWidth, 22)) {
                    int tabWidth = Fonts.small.width(titles[page]) + 10;
                    int dx = Game.pointerX - (gridX + 5 + page * 10 + tabWidth / 2);
                    if (dx < -tabWidth / 2) {
                        this.changePage(-1);
                    } else if (dx > tabWidth / 2) {
                        this.changePage(1);
                    }
                }
            }
        }
        super.handleInput();
    }
    private static void changeSelected(int delta) {
        // Wraps at both ends, so with 3 items stepping back from 0 gives 2, and each step writes
        // the new entry into the panel.
        selected += delta;
        if (selected >= items.size()) {
            selected = 0;
        }
        if (selected < 0) {
            selected = items.size() - 1;
        }
        refreshSelection();
    }
    private void changeQuantity(int delta) {
        quantity += delta;
        // Wraps within 0..99: -1 becomes 99 and 100 becomes 0.
        if (quantity < 0) {
            quantity = 99;
        }
        if (quantity > 99) {
            quantity = 0;
        }
        this.updateSelection();
    }
    public final void selectCell(int index) {
        if (!quantityMode && selected == -1) {
            // A second tap on the cursor's cell runs that cell's current action before the
            // selection is refreshed.
            if (cursor == index && this.currentItem != null) {
                this.currentItem.action.execute();
            }
            cursor = index;
            this.updateSelection();
        }
    }

    private void changePage(int delta) {
        page += delta;
        // With 3 pages, page 2 plus 1 wraps to 0 and page 0 minus 1 wraps to 2.
        if (page == pageCount) {
            page = 0;
        }
        if (page < 0) {
            page = pageCount - 1;
        }
        this.layoutPage();
    }

    /**
     * Prefers the button under the cursor, then the page's own button. A null page button leaves
     * currentItem unchanged. Resetting timestamp makes the floating tooltip wait another second.
     */
    private void updateSelection() {
        if ((this.pages[page] != null) && cursor < this.pages[page].size()) {
            this.currentItem = (MenuItem) this.pages[page].elementAt(cursor);
        } else if (this.pageButtons == null || (page >= this.pageButtons.size())) {
            this.currentItem = null;
        } else {
            MenuItem button = (MenuItem) this.pageButtons.elementAt(page);
            if (button != null) {
                this.currentItem = button;
            }
        }
        // Marks the screen for repaint; reset clears this flag.
        dirty = true;
        this.timestamp = (int) (System.currentTimeMillis() / 1000L);
    }

    public final void removeCurrent() {
        // Requires a non-null page with cursor below its size; secondaryButtons is trimmed at the
        // same index when present.
        this.pages[page].removeElementAt(cursor);
        if ((this.secondaryButtons != null) && (this.secondaryButtons[page] != null)) {
            this.secondaryButtons[page].removeElementAt(cursor);
        }
        this.updateSelection();
    }
    public final void paint(Graphics g) {
        background.paint(g);
        // Returns to the absolute origin in case background.paint left a translation, so every
        // later offset is screen-relative.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        g.translate(0, slideOffset);
        Draw.getInstance().paintBackground(g);
        // Grid origin, shared with Scroll.setup and the pointer math in handleInput.
        g.translate(gridX + 5, gridY + 22);
        int size;
        if (this.pages[page] != null) {
            g.setClip(0, 0, columns * cellSize, visibleRows * cellSize);
            g.translate(0, -Scroll.offset);
            // Draws empty cells for every row, including padded ones, so partial and filler rows
            // still show a grid.
            for (int i = 0; i < rows * 5; i++) {
                Draw.cell(g, cellSize * (i % 5), cellSize * (i / 5), cellSize);
            }
            g.setColor(2293623);
            g.fillRect(3 + cursor % columns * cellSize, cursor / columns * cellSize + 3, cellSize - 5, cellSize - 5);
            size = this.pages[page].size();
            // Only paints items from the first visible row through visibleRows+1 rows. With a
            // scroll offset of 50 and 24-pixel cells the loop starts at index 10 and stops before
            // 40 or the page size.
            for (int i = Scroll.offset / cellSize * 5; i < Scroll.offset / cellSize * 5 + (visibleRows + 1) * 5 && i < size; i++) {
                ((MenuItem) this.pages[page].elementAt(i)).paint(g, cellSize * (i % 5), cellSize * (i / 5));
            }
            // Undoes the scroll. The floating tooltip subtracts Scroll.offset itself.
            g.translate(0, Scroll.offset);
            g.setClip(0, 0, boxWidth - 9, boxHeight);
            // Short pages show the tooltip lines at a fixed place below the two rows, starting at
            // y 52 and spaced 15 pixels apart.
            if (visibleRows == 2) {
                Graphics g2 = g;
                if (tooltips != null && cursor < this.pages[page].size()) {
                    for (int i = 0; i < tooltips.size(); i++) {
                        TooltipLine tooltip = (TooltipLine) tooltips.elementAt(i);
                        if (tooltip.width > boxWidth + 5) {
                            tooltip.truncate(boxWidth + 5);
                        }
                        Fonts.tooltip.drawString(g2, tooltip.text, 2 + tooltip.offset, 52 + i * 15, 0);
                    }
                }
            } else {
                Graphics g2 = g;
                ItemGrid itemGrid = this;
                // the tooltip appears once the cursor has rested for a second
                if ((System.currentTimeMillis() / 1000L) - itemGrid.timestamp >= 1L
                        && !quantityMode && selected == -1) {
                    if (tooltips != null && cursor < itemGrid.pages[page].size()) {
                        // The panel is centred under the cursor's cell. For example, cursor 7 with
                        // no scroll gives tipX 2*24-40+12 = 20 and tipY 2*24+5 = 53; two lines
                        // make it 40 high.
                        int tipX = cursor % columns * cellSize - itemGrid.tooltipWidth / 2 + cellSize / 2;
                        int tipY = (cursor / columns + 1) * cellSize - Scroll.offset + 5;
                        int tipHeight = tooltips.size() * 15 + 10;
                        // If the panel would run off the bottom it flips above the cell, and it is
                        // then clamped to the top, right and left screen edges.
                        if (tipY + tipHeight + gridY + 12 > Game.screenHeight) {
                            tipY -= tipHeight + cellSize + 10;
                        }
                        if (tipY + gridY < 0) {
                            tipY = -gridY;
                        }
                        if (tipX + gridX + 5 + itemGrid.tooltipWidth > Game.screenWidth) {
                            tipX = Game.screenWidth - (gridX + 5 + itemGrid.tooltipWidth);
                        } else if (tipX + gridX < 0) {
                            tipX = -gridX;
                        }
                        g2.setClip(tipX, tipY, itemGrid.tooltipWidth, tipHeight);
                        Draw.coloredPanel(g2, tipX, tipY, itemGrid.tooltipWidth, tipHeight, Draw.colors[2], Draw.colors[3], 1);
                        for (int i = 0; i < tooltips.size(); i++) {
                            TooltipLine tip = (TooltipLine) tooltips.elementAt(i);
                            // Lines wider than the panel plus 5 pixels are cut to the panel width
                            // before drawing.
                            if (tip.width > itemGrid.tooltipWidth + 5) {
                                tip.truncate(itemGrid.tooltipWidth);
                            }
                            Fonts.tooltip.drawString(g2, tip.text, tipX + 3 + tip.offset, tipY + 5 + i * 15, 0);
                        }
                    }
                }
            }
            if (selected != -1) {
                Graphics g2 = g;
                if (panel != null) {
                    // The list overlay is drawn in absolute screen coordinates, centred on the
                    // screen, to match the hit square in handleInput.
                    g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
                    g2.setClip(0, 0, Game.screenWidth, Game.screenHeight);
                    Draw.drawPanel(g2, Game.centerX - 30, Game.centerY - 50, 60, 100);
                    panel.paint(g2, Game.centerX, Game.centerY + 15);
                    // The arrow only appears when there is more than one entry to cycle through.
                    if (items.size() > 1) {
                        Draw.arrow(g2, 1, Game.centerX - 20, Game.centerY, 37);
                    }
                }
            }
            if (quantityMode) {
                Graphics g2 = g;
                int boxX = cursor % columns * cellSize;
                int boxY = (cursor / columns + 1) * cellSize - Scroll.offset;
                // keep the quantity box inside the screen
                if (boxX + cellSize / 2 - 43 + gridX + 5 < 0) {
                    boxX = -cellSize / 2 + 43 - gridX - 5;
                } else if (boxX + cellSize / 2 - 43 + 86 + gridX + 5 > Game.screenWidth) {
                    boxX = Game.screenWidth - 86 - cellSize / 2 + 43 - gridX - 5;
                }
                g2.setClip(boxX + cellSize / 2 - 43, boxY, 86, 50);
                Draw.drawPanel(g2, boxX + cellSize / 2 - 43, boxY, 86, 50);
                Fonts.small.drawString(g2, "Số lượng: ", boxX + cellSize / 2, boxY + 4, 2);
                Fonts.large.drawString(g2, String.valueOf(quantity), boxX + cellSize / 2 + 5, boxY + 17, 2);
                Draw.arrow(g2, 1, boxX + cellSize / 2 - 7, boxY + 22, 22);
                if (page == 1) {
                    Sprites.itemIcons.draw(cursor, boxX - 10, boxY + 25, 0, 3, g2);
                    ItemData price = Catalog.get(cursor + 101);
                    // The multiplication binds before the string concatenation, so a price of 50
                    // with quantity 3 prints 150.
                    Fonts.small.drawString(g2, "Giá: " + price.prices[0] * quantity + "xu", boxX + cellSize / 2 + 5, boxY + 32, 2);
                } else {
                    // Pages other than page 1 index Catalog.items directly by cursor, so the
                    // cursor must be a valid catalog index.
                    Catalog.items[cursor].draw(g2, 7, boxX - 10, boxY + 25, 3);
                    Fonts.small.drawString(g2, Catalog.items[cursor].prices[0] * quantity + "xu", boxX + cellSize / 2 + 5, boxY + 32, 2);
                }
            }
        } else {
            // A null page only shows its fallback button, so pageButtons must hold an entry at
            // this page.
            g.setClip(0, 0, boxWidth - 10, boxHeight);
            ((MenuItem) this.pageButtons.elementAt(page)).paint(g, 0, 0);
        }
        super.paint(g);
    }
    public static void reset() {
        dirty = false;
        // Tooltip lines are static and build up through addTooltip until cleared here.
        tooltips.removeAllElements();
    }
    static void clearPanel(ItemDetail target) {
        // Only clears the static panel reference; the argument is not used.
        panel = null;
    }
    static void clearPages(ItemGrid g, Vector[] buttons) {
        g.secondaryButtons = null;
    }
    static void activate(ItemGrid g) {
        // Runs the button under the cursor only when the cursor is on a real item, then re-reads
        // the selection in case the action changed the page's contents.
        if (cursor < g.pages[page].size()) {
            MenuItem button = (MenuItem) g.pages[page].elementAt(cursor);
            button.action.execute();
            g.updateSelection();
        }
    }
}
