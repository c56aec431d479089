package brbk.ui;

/**
 * The camera: the world position shown at the top left of the screen.
 */
public final class Metrics
{
	public static int viewX;
	public static int viewY;
}
