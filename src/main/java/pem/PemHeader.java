/*
 * Holds one name/value header of a PEM block and gives it value equality: equals compares both
 * strings, with null matching only null, and hashCode folds both strings into one int so that
 * equal headers hash alike.
 */
package pem;

public class PemHeader
{
    public String name;
    public String value;

    public int hashCode()
    {
        // A null string counts as 1, so a header with both strings null hashes to 1 * 31 + 1 = 32.
        int hashCode = this.name == null ? 1 : this.name.hashCode();

        return (this.value == null ? 1 : this.value.hashCode()) * 31 + hashCode;
    }

    public final boolean equalStrings(
            String s1,
            String s2)
    {
        if (s1 == s2)
        {
            return true;
        }

        if (s1 == null || s2 == null)
        {
            return false;
        }

        return s1.equals(s2);
    }

    public boolean equals(
            Object o)
    {
        if (!(o instanceof PemHeader))
        {
            return false;
        }

        PemHeader other = (PemHeader)o;

        if (other == this)
        {
            return true;
        }

        return equalStrings(this.name, other.name) && equalStrings(this.value, other.value);
    }
}
