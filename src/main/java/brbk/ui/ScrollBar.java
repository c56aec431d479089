package brbk.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Shared scroll indicator. Bar length and position are kept as percentages of the view height.
 */
public final class ScrollBar
{
	/** 
	 * Nội dung ngắn hơn vùng hiển thị, không vẽ thanh cuộn
	 */
	private static boolean hidden = false;
	/** 
	 * Có vẽ thanh cuộn hay không
	 */
	private static boolean visible = false;
	private static ScrollBar instance;
	/** 
	 * Khoảng cuộn được (chiều cao nội dung trừ vùng hiển thị)
	 */
	private int scrollRange = 0;
	/** 
	 * Chiều cao vùng hiển thị
	 */
	private int viewHeight;
	/** 
	 * Vị trí thanh cuộn
	 */
	private int barOffset;
	/** 
	 * Chiều dài thanh cuộn theo phần trăm vùng hiển thị
	 */
	private int barPercent = 100;
	/** 
	 * Vị trí cuộn theo phần trăm
	 */
	private int positionPercent;

	public static ScrollBar getInstance()
	{
		if (instance == null) instance = new ScrollBar();
		return instance;
	}
	
	/**
	 * 
	 * @param visibleHeight
	 * @param maxContentHeight
	 * @param selectedIndex
	 */
	public final void setup (int visibleHeight, int maxContentHeight, int selectedIndex)
	{
		this.viewHeight = visibleHeight;
		this.barPercent = 100;
		
		this.scrollRange = maxContentHeight - this.viewHeight;
		
		if (maxContentHeight > this.viewHeight)
		{
			// Example: a view of 100 with content of 400 gives 25%. The bar is never shorter than
			// 2%.
			this.barPercent = this.viewHeight * 100 / maxContentHeight;

			if (this.barPercent < 2) this.barPercent = 2; 
			this.positionPercent = selectedIndex * 100 / this.scrollRange;
			
			// Travel is the view height minus the bar length: 100 - 25 = 75. A position of 40%
			// gives an offset of 30.
			int k = this.viewHeight - (this.viewHeight * this.barPercent / 100);
			this.barOffset = this.positionPercent * k / 100;
		}
		
		// This is true exactly when the content is not taller than the view.
		hidden = (this.scrollRange <= 0);
		visible = true;
	}
	
	/**
	 * 
	 * @param selectedIndex
	 * @param lastSelectedIndex
	 */
	public final void update (int selectedIndex, int lastSelectedIndex)
	{
		if (hidden) return;
		
		this.positionPercent = selectedIndex * 100 / this.scrollRange;
		
		int k = this.viewHeight - (this.viewHeight * this.barPercent / 100);
		this.barOffset = this.positionPercent * k / 100;
		
		// Keeps the top of the bar at least 3 pixels above the bottom of the view.
		if (this.barOffset > this.viewHeight - 3) this.barOffset = this.viewHeight - 3;
		
		// The bar is drawn only on updates where the selection moved.
		if (selectedIndex != lastSelectedIndex) visible = true;
		else visible = false;
	}
	
	/**
	 * 
	 * @param g
	 * @param x
	 * @param height
	 */
	public final void paint (Graphics g, int x, int height)
	{
		if (!hidden && visible)
		{
			g.setClip(x, 0, 4, this.viewHeight);
			
			// VE SCROLL BAR
			g.setColor(0x5e9a1b);
			g.fillRect(x, 1 + this.barOffset, 4, (this.viewHeight * this.barPercent / 100) - 2);
		}
	}
}
