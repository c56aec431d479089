package brbk.ui;

import java.io.InputStream;
import java.util.Vector;

/**
 * The shop's items, read from /catalog.txt: one item a line, "id;name;price". Ids below 101 are
 * the Vật phẩm tab and come first; ids from 101 on are the Trang phục tab.
 */
public final class Catalog
{
	public static ItemData[] items;

	static
	{
		try
		{
			InputStream in = Catalog.class.getResourceAsStream("/catalog.txt");
			StringBuffer text = new StringBuffer();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) text.append(new String(buffer, 0, n, "UTF-8"));
			in.close();
			Vector lines = new Vector();
			String rest = text.toString().trim() + "\n";
			for (int end; (end = rest.indexOf('\n')) >= 0; rest = rest.substring(end + 1)) lines.addElement(rest.substring(0, end).trim());
			items = new ItemData[lines.size()];
			for (int i = 0; i < items.length; i++)
			{
				String line = (String) lines.elementAt(i);
				int first = line.indexOf(';');
				int second = line.indexOf(';', first + 1);
				items[i] = new ItemData();
				items[i].id = Integer.parseInt(line.substring(0, first));
				items[i].name = line.substring(first + 1, second);
				items[i].prices = new int[] { Integer.parseInt(line.substring(second + 1)) };
				items[i].icon = i;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static ItemData get (int id)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].id == id) return items[i];
		}
		return null;
	}
}
