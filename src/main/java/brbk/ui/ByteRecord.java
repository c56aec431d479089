/*
 * Holds seven public byte fields with no behavior; callers read and write them directly.
 */
package brbk.ui;

public final class ByteRecord {
	public byte slot0;
	public byte slot1;
	public byte slot2;
	public byte slot3;
	public byte slot4;
	public byte slot5;
	public byte slot6;
}
