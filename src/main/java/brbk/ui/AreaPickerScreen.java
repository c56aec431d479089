package brbk.ui;

import javax.microedition.lcdui.Graphics;

import brbk.ui.main.Game;

/**
 * Card grid shown over a parent screen, with 5 columns of 12 pixel cells.
 */
public final class AreaPickerScreen extends Screen
{
	/** 
	 * Tạo singleton
	 */
	private static AreaPickerScreen instance;

	/** 
	 * Số ô trên một hàng
	 */
	private int columns = 5;

	/** 
	 * Kích thước một ô
	 */
	private int cellSize = 12;

	/** 
	 * Màn hình được vẽ phía dưới
	 */
	Screen parentScreen;

	/** 
	 * Đảm bảo tạo ra phiên bản nhất
	 * 
	 * @return {@link#AreaPickerScreen}
	 */
	public static AreaPickerScreen getInstance () 
	{
		if (instance == null) 
		{
			instance = new AreaPickerScreen();
		}
		
		return instance;
	}
	
	public final void open (Screen parent) 
	{
		// Each opening starts at the first cell. A parent must be given, because update and paint
		// call it.
		super.onShow();
		this.parentScreen = parent;
		this.selectedIndex = 0;
	}

	/** 
	 * Khởi tạo singleton và tạo các sự kiện tương ứng cho nút chức năng
	 * 
	 * @see AreaPickerSelectAction
	 * @see AreaPickerCloseAction
	 */
	public AreaPickerScreen () 
	{
		this.closeItem = new MenuItem("Đóng", new AreaPickerCloseAction(this));
		this.currentItem = new MenuItem("Chọn", new AreaPickerSelectAction(this));
	}
	
	/** 
	 * Chọn lại ô đang chọn thì thực hiện lệnh chọn
	 */
	public final void selectCell (int index) 
	{
		// Tapping the cell that is already selected runs Chọn. The check has to come before
		// super.selectCell changes the selection.
		if (this.selectedIndex == index && this.currentItem != null) 
		{
			this.currentItem.action.execute();
		}

		super.selectCell(index);
	}
	
	public final void setCards (int[] cards) 
	{
		this.cards = cards;
		// Rows are counted rounding up: 23 cards give 5 rows, so the content height is 60 and a
		// partial last row is included.
		Game.scroll.setup(Game.centerX - 31, Game.centerY - 38, this.cellSize, this.cellSize, this.columns * this.cellSize, ((this.cards.length + this.columns - 1) / this.columns) * this.cellSize, this.columns * this.cellSize, 61, cards.length);
	}

	public final void handleInput()
	{
		super.handleInput();
	}

	public final void update ()
	{
		this.parentScreen.update();
	}
	
	public final void paint (Graphics g) 
	{
		g.translate(0, 0);
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		// Paint order is parent first, then the panel, then the cards on top.
		this.parentScreen.paint(g);
		Draw.drawPanel(g, Game.centerX - 35, Game.centerY - 42, 71, 94);
		Fonts.titleFont.drawString(g, "Khu vực " + this.selectedIndex, Game.centerX, Game.centerY + 28, 2);
		this.drawCards(g);
		super.paint(g);
	}
	
	private void drawCards (Graphics g) 
	{
		g.translate(Game.centerX - 31, Game.centerY - 38);
		// The 61 pixel clip height matches the view height given to the scroll setup.
		g.setClip(0, 3, 60, 61);
		g.translate(0, -Scroll.offset);
		// Example: index 7 is column 2, row 1, so the selection is drawn at (27, 15).
		Draw.drawSelection(g, this.selectedIndex % this.columns * this.cellSize + 3, this.selectedIndex / this.columns * this.cellSize + 3, this.cellSize - 3, this.cellSize - 3);
		IndexRange range = Game.visibleRange(Scroll.offset, this.cellSize, this.cards.length, this.columns, 61);

		for (int index = range.start; index < range.end; ++index) 
		{
			CardRenderer.instance.draw(this.cards[index], index % this.columns * this.cellSize, index / this.columns * this.cellSize, 0, g);
		}
	}

	/**
	 * Mảng thẻ bài
	 */
	public int[] cards;
}
