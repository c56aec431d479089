package brbk.ui;

import java.util.Random;

/**
 * Whole-degree angles; cos and sin are scaled by 1024.
 */
public final class AngleMath
{
	private static final Random random = new Random();

	public static int normalize (int angle)
	{
		angle %= 360;
		return angle < 0 ? angle + 360 : angle;
	}

	public static int cos (int angle)
	{
		return (int) Math.floor(Math.cos(Math.toRadians(angle)) * 1024 + 0.5);
	}

	public static int sin (int angle)
	{
		return (int) Math.floor(Math.sin(Math.toRadians(angle)) * 1024 + 0.5);
	}

	/**
	 * A number from 0 to n - 1.
	 */
	public static int random (int n)
	{
		return random.nextInt(n);
	}
}
