package brbk.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import brbk.ui.main.Game;

/**
 * The one dialog over every screen: a message, a loading note, a choice of commands or a text
 * input. While it is visible closeItem is never null, so the keypad's Xóa always has a command.
 */
public final class Dialogs extends Screen
{
	private static Dialogs instance;

	public boolean visible;

	/**
	 * The typed text; null unless the input dialog is showing.
	 */
	public TextField textField;

	private String text;
	private Vector choices;

	public static Dialogs getInstance ()
	{
		if (instance == null) instance = new Dialogs();
		return instance;
	}

	private void open (String text, Vector choices)
	{
		this.text = text;
		this.choices = choices;
		this.textField = null;
		this.selectedIndex = 0;
		this.focusedItem = null;
		this.visible = true;
	}

	public final void showMessage (String text, boolean closable)
	{
		open(text, null);
		this.currentItem = null;
		this.closeItem = closable ? new MenuItem("Đóng", new CloseDialogAction(this)) : new MenuItem("", new NoopAction(null));
	}

	public final void showMenu (String text, Vector items)
	{
		open(text, items);
		this.currentItem = new MenuItem("Chọn", new ChooseAction(this));
		this.closeItem = new MenuItem("Đóng", new CloseDialogAction(this));
	}

	public final void showInput (String title, Callback ok)
	{
		open(title, null);
		this.textField = new TextField();
		this.currentItem = new MenuItem("OK", ok);
		this.closeItem = new MenuItem("Xóa", new DeleteCharAction(this));
	}

	/**
	 * Closes the dialog and runs choice i.
	 */
	public final void select (int i)
	{
		this.visible = false;
		((MenuItem) choices.elementAt(i)).action.execute();
	}

	public final void handleInput ()
	{
		if (choices != null)
		{
			if (Game.keys[2]) selectedIndex = (selectedIndex + choices.size() - 1) % choices.size();
			if (Game.keys[8]) selectedIndex = (selectedIndex + 1) % choices.size();
			int row = (Game.pointerY - top() - 8 - lines().size() * lineHeight) / lineHeight;
			if (Game.pointerReleased && Game.isPointerIn(Game.centerX - 80, top(), 160, height()) && row >= 0 && row < choices.size())
			{
				// A tap on the selected row chooses it; any other tap moves the selection there.
				if (row == selectedIndex) select(row);
				selectedIndex = row;
			}
		}
		handleSoftKeys();
	}

	private Vector lines ()
	{
		// Breaks the text into lines that fit the 150 px panel.
		Vector lines = new Vector();
		String line = "";
		String rest = text + " ";
		for (int space; (space = rest.indexOf(' ')) >= 0; rest = rest.substring(space + 1))
		{
			String word = rest.substring(0, space);
			if (line.length() > 0 && Fonts.plain.width(line + " " + word) > 150)
			{
				lines.addElement(line);
				line = word;
			}
			else line = line.length() > 0 ? line + " " + word : word;
		}
		lines.addElement(line);
		return lines;
	}

	private int height ()
	{
		return (lines().size() + (choices != null ? choices.size() : 0) + (textField != null ? 1 : 0)) * lineHeight + 16;
	}

	private int top ()
	{
		return Game.centerY - height() / 2;
	}

	public final void paint (Graphics g)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		Vector lines = lines();
		int y = top();
		Draw.drawPanel(g, Game.centerX - 80, y, 160, height());
		y += 8;
		for (int i = 0; i < lines.size(); i++, y += lineHeight)
		{
			Fonts.plain.drawString(g, (String) lines.elementAt(i), Game.centerX, y, 2);
		}
		for (int i = 0; choices != null && i < choices.size(); i++, y += lineHeight)
		{
			if (i == selectedIndex) Draw.drawSelection(g, Game.centerX - 74, y - 2, 148, lineHeight - 2);
			Fonts.plain.drawString(g, ((MenuItem) choices.elementAt(i)).text, Game.centerX, y, 2);
		}
		if (textField != null)
		{
			Draw.coloredPanel(g, Game.centerX - 74, y - 2, 148, lineHeight, 0xffffff, Draw.colors[1], 1);
			Fonts.plain.drawString(g, textField.getText() + "|", Game.centerX - 70, y, 0);
		}
		paintSoftKeys(g);
	}
}
