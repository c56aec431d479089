package brbk.ui;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads a pack of named images: an entry count, then for each entry its name (UTF), its length
 * (int) and its PNG bytes. Images are loaded between openPack and closePack.
 */
public final class ResourceLoader
{
	private static Hashtable entries;

	public static void openPack (String path)
	{
		entries = new Hashtable();
		try
		{
			DataInputStream in = new DataInputStream(ResourceLoader.class.getResourceAsStream(path));
			int count = in.readInt();
			for (int i = 0; i < count; i++)
			{
				String name = in.readUTF();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				entries.put(name, data);
			}
			in.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static Image loadImage (String name)
	{
		byte[] data = (byte[]) entries.get(name);
		return Image.createImage(data, 0, data.length);
	}

	public static void closePack ()
	{
		entries = null;
	}
}
