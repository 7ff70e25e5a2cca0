/*
 * Empty marker interface that PemObject implements and PemWriter.writeObject accepts.
 */
package pem;

public interface PemObjectGenerator
{
}
