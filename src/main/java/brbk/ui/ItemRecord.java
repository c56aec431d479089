/*
 * Data holder: a Vector of entries, five strings and an integer code.
 */
package brbk.ui;

import java.util.Vector;

public final class ItemRecord {
	public Vector entries;
	public String title;
	public String note;
	public String author;
	public String summary;
	public String url;
	public int code;
}
