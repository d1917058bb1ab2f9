// Stand-in for the framework's IPublicPlugin: receives the framework's init response.
package cc.dkmproxy.framework.plugin;

import org.json.JSONObject;

public class IPublicPlugin {

    public void initSuccessData(JSONObject jsObj) {
    }
}
