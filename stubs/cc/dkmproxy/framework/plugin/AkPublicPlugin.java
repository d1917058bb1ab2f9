// Stand-in for the framework's AkPublicPlugin: hands the init response to each added plugin.
package cc.dkmproxy.framework.plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AkPublicPlugin {

    private static final AkPublicPlugin instance = new AkPublicPlugin();
    private final List<IPublicPlugin> mPlugins = new ArrayList<>();

    public static AkPublicPlugin getInstance() {
        return instance;
    }

    public void addPlugin(IPublicPlugin plugin) {
        mPlugins.add(plugin);
    }

    /** Called by the framework with the server's init response. */
    public void initSuccessData(JSONObject jsObj) {
        for (IPublicPlugin plugin : mPlugins) {
            plugin.initSuccessData(jsObj);
        }
    }
}
