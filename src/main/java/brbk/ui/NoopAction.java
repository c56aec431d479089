/*
 * Callback whose execute does nothing; the room passed in is not kept.
 */
package brbk.ui;

final class NoopAction implements Callback
{
	NoopAction (Room room) {}
	
	public final void execute () {}
}
