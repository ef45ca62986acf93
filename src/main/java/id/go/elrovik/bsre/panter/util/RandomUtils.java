/*
 * Builds a string of the requested length, drawing each character uniformly from uppercase letters
 * and digits. A size of zero gives an empty string.
 */
package id.go.elrovik.bsre.panter.util;

public class RandomUtils {

    private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String generateRandomID(int size) {
        StringBuilder builder = new StringBuilder();
        while (size-- != 0) {
            // 0-35 randomize
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }
}
