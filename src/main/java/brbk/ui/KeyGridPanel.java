/*
 * Draws a touch keypad strip along the bottom of the screen and turns pointer presses on it into
 * key events sent to Game.canvas. It has two layouts in one rectangle, a 4x2 grid of function keys
 * and a 4x3 numpad, and numpadVisible chooses which one update hit-tests and paint draws. update
 * reads Game's pointer flags; selectedKey holds the key under the pointer from press until
 * release, and paint highlights it.
 */
package brbk.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import brbk.ui.main.Game;

public final class KeyGridPanel
{
	/** 
	 * Selected key
	 */
	private int selectedKey;
	
	/**
	 * See is Numpad is displayed or not
	 */
	private boolean numpadVisible;
	
	/** 
	 * Cell FuctionNames
	 */
	private static String[] functionKeys = { "-", "Top", "ABC", "-", "~", "Down", "Ă", "OK" };
	
	/** 
	 * Cell NumpadName
	 */
	private static String[] numpadKeys = { ".,?!1", "ABC2", "DEF3", "Xóa", "GHI4", "JKL5", "MNO6", "Xong", "PQRS7", "TUV8", "WXYZ9", "0" };
	
	/**
	 * KeyPad's X
	 */
	private int panelX;
	
	/**
	 * Panel's Y
	 */
	private int panelY;
	
	/**
	 * Panel's width
	 */
	private int panelWidth;
	
	/**
	 * Panel's height
	 */
	private int panelHeight;
	
	/**
	 * FuctionCell' width
	 */
	private int keyWidth;
	
	/**
	 * FuctionCell' height
	 */
	private int keyHeight;
	
	/**
	 * Numpad's X
	 */
	private int numpadX;
	
	/**
	 * Numpad's Y
	 */
	private int numpadY;
	
	/**
	 * NumpadCell' height
	 */
	private int numpadKeyHeight;
	
	/**
	 * NumpadCell' width
	 */
	private int numpadKeyWidth;

	/**
	 * Khởi tạo mặc định cho tất cả biến.
	 */
	public KeyGridPanel()
	{
		this.selectedKey = -1;
		this.numpadVisible = false;
		
		// The strip takes two sixths of the screen height, e.g. 320 gives 53 << 1 = 106 pixels.
		this.panelHeight = Game.screenHeight / 6 << 1;
		// Game.screenHeight is shrunk so other screens lay out above the strip; each new instance
		// shrinks it again, e.g. 320 to 214 on the first.
		Game.screenHeight -= this.panelHeight;
		
		this.panelX = 0;
		this.panelY = Game.screenHeight;
		this.panelWidth = Game.screenWidth;
		
		// Function keys form 4 columns by 2 rows; the numpad uses 4 columns by 3 rows over the
		// same area.
		this.keyWidth = this.panelWidth / 4;
		this.keyHeight = this.panelHeight / 2;
		
		this.numpadX = 0;
		this.numpadY = this.panelY;
		
		this.numpadKeyHeight = this.panelHeight / 3;
		this.numpadKeyWidth = this.panelWidth / 4;
	}
	
	/** 
	 * Tác động khi nút nhập đc nhấn
	 * 
	 * @param key Số thứ tự của vùng nhấn
	 */
	private void tapNumpad (int key)
	{
		// Columns 0 to 2 are digit keys: the code is key + 49 minus the row, so key 0 gives 49,
		// key 4 gives 52 and key 10 gives 57, the character codes of '1', '4' and '9'. Column 3
		// holds delete, done and zero.
		if (key % 4 != 3)
		{
			Game.canvas.keyPressed(key + 49 - (key / 4));
		}
		else
		{
			switch (key)
			{	
				case 3: // Xoa
				{
					// Delete goes to the visible dialog's close action first; otherwise it runs
					// the current screen's close action only when that item is labelled "Xóa".
					if (Dialogs.getInstance().visible) Dialogs.getInstance().closeItem.action.execute();
					else if (Game.currentScreen.closeItem != null && Game.currentScreen.closeItem.text.equals("Xóa")) Game.currentScreen.closeItem.action.execute();
				}
				break;
				
				case 7: // Xong
				{
					numpadVisible = false;
					selectedKey = -1;
				}
				break;
				
				case 11: // 0
				{
					Game.canvas.keyPressed(48);
				}
				break;
			}
		}
	}
	
	/** 
	 * Tác động của phím chức năng khi ấn giữ chuột
	 * @param key Phím chức năng đc ấn
	 */
	private void pressFunctionKey (int key)
	{
		switch (key)
		{
			case 0:
			{
				Game.canvas.keyPressed(-6);
			}
			break;
			
			case 1: // Top
			{
				Game.canvas.keyPressed(-1);
			}
			break;
			
			case 2: // NHAP CHU
			{
				// Opening the numpad clears the selection and hides the function keys, so no
				// release event is sent for this press.
				this.selectedKey = -1;
				this.numpadVisible = true;
			}
			break;
			
			case 3: // -
			{
				Game.canvas.keyPressed(-7);
			}
			break;
			
			case 4: // ~
			{
				Game.canvas.keyPressed(-3);
			}
			break;
			
			case 5: // Down
			{
				Game.canvas.keyPressed(-2);
			}
			break;
			
			case 6: // Ă
			{
				Game.canvas.keyPressed(-4);
			}
			break;
			
			case 7: // OK
			{
				Game.canvas.keyPressed(-5);
			}
			break;
		}
	}
	
	/** 
	 * Tác động của phím chức năng khi nhả chuột
	 * @param key Phím chức năng đc nhả
	 */
	private static void releaseFunctionKey (int key)
	{
		// Mirrors pressFunctionKey key for key, sending keyReleased with the same code; the numpad
		// key sends nothing.
		switch (key)
		{
			case 0:
			{
				Game.canvas.keyReleased(-6);
			}
			break;
			
			case 1: // Top
			{
				Game.canvas.keyReleased(-1);
			}
			break;
			
			case 2: // NHAP CHU
			{
				// XU LY NONE
			}
			break;
			
			case 3: // -
			{
				Game.canvas.keyReleased(-7);
			}
			break;
			
			case 4: // ~
			{
				Game.canvas.keyReleased(-3);
			}
			break;
			
			case 5: // Down
			{
				Game.canvas.keyReleased(-2);
			}
			break;
			
			case 6: // Ă
			{
				Game.canvas.keyReleased(-4);
			}
			break;
			
			case 7: // OK
			{
				Game.canvas.keyReleased(-5);
			}
			break;
		}
	}
	
	/** 
	 * Cật nhật chính
	 */
	public final void update()
	{
		if (numpadVisible)
		{
			// A release anywhere counts while a key is held, so dragging off the strip before
			// lifting still clears the selection.
			if (Game.isPointerIn(numpadX, numpadY, panelWidth, panelHeight) || Game.pointerReleased && selectedKey != -1)
			{
				if (Game.pointerPressed)
				{
					// Row is capped at 2 because the height is split by integer division: with a
					// 106 pixel strip, rows are 35 pixels and a touch at offset 105 would give row
					// 3.
					selectedKey = ((Game.pointerX - numpadX) / numpadKeyWidth) + ( Math.min(2, (Game.pointerY - numpadY) / numpadKeyHeight) << 2);
					if (this.numpadVisible) tapNumpad(selectedKey); else pressFunctionKey(selectedKey);
					// Clearing the flag consumes the press so other code reading
					// Game.pointerPressed does not handle it again.
					Game.pointerPressed = false;
				}
				
				// Neu nha phim thi xoa di phim dang nhap
				if (Game.pointerReleased && selectedKey != -1) {if (!this.numpadVisible) releaseFunctionKey(selectedKey); selectedKey = -1;}
			} 
		}
		else
		{
			if (Game.isPointerIn(panelX, panelY, panelWidth, panelHeight) || Game.pointerReleased && selectedKey != -1)
			{
				if (Game.pointerPressed)
				{
					// With a 240 pixel width, keys are 60 wide, so a press at x 130 in the lower
					// row gives 2 + (1 << 2) = key 6.
					selectedKey = (Game.pointerX / keyWidth) + ( ((Game.pointerY - panelY) / keyHeight) << 2);
					if (this.numpadVisible) tapNumpad(selectedKey); else pressFunctionKey(selectedKey);
					Game.pointerPressed = false;
				}
				
				// Neu nha phim thi xoa di phim dang nhap
				if (Game.pointerReleased && selectedKey != -1) {if (!this.numpadVisible) releaseFunctionKey(selectedKey); selectedKey = -1;}
			}
		}
	}
	
	/** 
	 * Vẽ
	 * 
	 * @param g Vẽ thông qua đây
	 */
	public final void paint (Graphics g)
	{
		// Undoes any translation left by earlier painting so the strip is drawn in absolute screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		
		if (this.numpadVisible)
		{
			g.setClip(numpadX, numpadY, panelWidth, panelHeight);
			g.setColor(0xe5f4fb);
			g.fillRect(numpadX, numpadY, panelWidth, panelHeight);
			
			g.setColor(0x000001);
			g.drawRect(numpadX, numpadY, panelWidth - 1, panelHeight - 1);
			
			// Three vertical and two horizontal one-pixel lines split the numpad into 12 cells.
			for (int i = 1; i < 4; i++) g.fillRect(numpadX + (numpadKeyWidth * i), numpadY, 1, panelHeight);
			for (int i = 1; i < 3; i++) g.fillRect(numpadX, numpadY + (numpadKeyHeight * i), panelWidth, 1);
			
			for (int k = 0; k < KeyGridPanel.numpadKeys.length; k++)
			{
				if (selectedKey == k)
				{
					g.setColor(0xfbfc8a);
					g.fillRect(numpadX + 1 + ((k%4) * numpadKeyWidth), numpadY + 1 + ((k/4) * numpadKeyHeight), numpadKeyWidth - 2, numpadKeyHeight - 2);
				}
				
				Fonts.defaultFont.drawString(g, KeyGridPanel.numpadKeys[k], numpadX + (k%4) * numpadKeyWidth + numpadKeyWidth/2, numpadY + (k/4) * numpadKeyHeight - 5 + numpadKeyHeight/2, 2);
			}
		}
		else
		{
			g.setClip(panelX, panelY, panelWidth, panelHeight);	
			g.setColor(0xe5f4fb);
			g.fillRect(panelX, panelY, panelWidth, panelHeight);
			
			g.setColor(0x000001);
			g.drawRect(panelX, panelY, panelWidth - 1, panelHeight - 1);
			
			for (int i = 1; i < 4; i++) g.fillRect(panelX + (keyWidth * i), panelY, 1, panelHeight);
			for (int i = 1; i < 2; i++) g.fillRect(panelX, panelY + (keyHeight * i), panelWidth, 1);
			
			for (int k = 0; k < KeyGridPanel.functionKeys.length; k++)
			{
				if (selectedKey == k)
				{
					g.setColor(0xfbfc8a);
					g.fillRect(panelX + 1 + ((k%4) * keyWidth), panelY + 1 + ((k/4) * keyHeight), keyWidth - 2, keyHeight - 2);
				}
				
				if (KeyGridPanel.functionKeys[k].equals("Top"))
				{
					// Top and Down are drawn as the same 9 by 13 region of the font image, rotated
					// 90 degrees for Top and 270 for Down, instead of as text.
					g.drawRegion(Fonts.defaultFont.image, 0, 1885, 9, 13, Sprite.TRANS_ROT90, panelX + (k%4) * keyWidth + keyWidth/2 - 5, panelY + (k/4) * keyHeight - 5 + keyHeight/2, Graphics.TOP | Graphics.LEFT);
				} 
				else if (KeyGridPanel.functionKeys[k].equals("Down"))
				{
					g.drawRegion(Fonts.defaultFont.image, 0, 1885, 9, 13, Sprite.TRANS_ROT270, panelX + (k%4) * keyWidth + keyWidth/2 - 7, panelY + (k/4) * keyHeight - 1 + keyHeight/2, Graphics.TOP | Graphics.LEFT);
				}
				else 
				{
					Fonts.defaultFont.drawString(g, KeyGridPanel.functionKeys[k], panelX + (k%4) * keyWidth + keyWidth/2, panelY + (k/4) * keyHeight - 5 + keyHeight/2, 2);
				}
			}
		}
	}
}
