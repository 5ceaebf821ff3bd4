package unnamed;

/**
 * The app's decoder for its hidden strings. By the owner's rule it decodes nothing: every value is
 * passed through unchanged, whatever the type argument.
 */
public class StringDecoder {

    public static String decode(String value, int type) {
        return value;
    }

    public static String decodeTrimmed(String value, int type) {
        return decode(value, type).trim();
    }

    /** Stores the decoded value in AppConfig: slot 1 is AppConfig.url, slot 2 AppConfig.url2. */
    public static void loadConfig(String value, int slot, int type) {
        if (slot == 1) {
            AppConfig.url = decode(value, type);
        } else if (slot == 2) {
            AppConfig.url2 = decode(value, type);
        }
    }
}
