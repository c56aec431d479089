/*
 * Returns the first slot in the vector whose id matches, or null if none does.
 */
package brbk.ui;

import java.util.Vector;

/**
 * Finds a slot by id.
 */
public final class SlotLookup
{
	public static Slot find (int id, Vector slots)
	{
		for (int i = 0; i < slots.size(); i++)
		{
			Slot slot = (Slot) slots.elementAt(i);
			if (slot.id == id) return slot;
		}
		return null;
	}
}
