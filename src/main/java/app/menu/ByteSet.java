package app.menu;

/**
 * Holder for seven byte values.
 */
public final class ByteSet {

	/**
	 * All flags start at zero; nothing here limits their values.
	 */
	public byte flagA;
	public byte flagB;
	public byte flagC;
	public byte flagD;
	public byte flagE;
	public byte flagF;
	public byte flagG;
}
