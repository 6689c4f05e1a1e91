/*
 * Loads the properties file once, during class initialisation, and answers long values from it. An
 * IOException there becomes ExceptionInInitializerError, and every later use of the class then
 * fails with NoClassDefFoundError.
 */
package reactnative.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings in ReactSettings.properties, which ships beside this class.
 */
public final class ReactSettings {
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = ReactSettings.class.getResourceAsStream("ReactSettings.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static long getLongSetting(String name) {
        // Long.parseLong throws NumberFormatException when the name is absent (null) or its value
        // is not a whole number; for example, "1080" gives 1080.
        return Long.parseLong(settings.getProperty(name));
    }
}
