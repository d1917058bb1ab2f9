// Stand-in for the framework's PlatformConfig: the settings shipped in ak_platform.properties.
package cc.dkmproxy.framework.util;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PlatformConfig {

    private static PlatformConfig instance;
    private final Properties mData = new Properties();

    private PlatformConfig() {
        try (InputStreamReader in = new InputStreamReader(
                PlatformConfig.class.getResourceAsStream("/ak_platform.properties"), StandardCharsets.UTF_8)) {
            mData.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized PlatformConfig getInstance() {
        if (instance == null) {
            instance = new PlatformConfig();
        }
        return instance;
    }

    public String getData(String key, String defaultValue) {
        return mData.getProperty(key, defaultValue);
    }

    /** Sets a value, or removes it when value is null. */
    public void setData(String key, String value) {
        if (value == null) {
            mData.remove(key);
        } else {
            mData.setProperty(key, value);
        }
    }
}
