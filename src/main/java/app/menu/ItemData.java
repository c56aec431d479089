/*
 * Plain record holding an id, five text fields and a Vector of children.
 */
package app.menu;

import java.util.Vector;

public final class ItemData {

	public int id;

	public String title;

	public String text;

	public String subtext;

	public String detail;

	public String hint;

	public Vector children;

}
