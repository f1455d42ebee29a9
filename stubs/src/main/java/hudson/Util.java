/* Stand-in for Jenkins core: the string helpers that the parts call. */
package hudson;

public class Util {

    public static String fixEmptyAndTrim(String s) {
        return s == null || s.isBlank() ? null : s.trim();
    }

    public static String fixNull(String s) {
        return s == null ? "" : s;
    }
}
