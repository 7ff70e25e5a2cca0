/*
 * Common type of the message and its Builder, declaring no members.
 */
package app.bytes;

public interface BytesListMessageOrBuilder extends dc.r_2 {
}
