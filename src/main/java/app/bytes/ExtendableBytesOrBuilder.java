/*
 * Declares no members of its own beyond those of dc.i.e.
 */
package app.bytes;

public interface ExtendableBytesOrBuilder extends dc.i.e {
}
