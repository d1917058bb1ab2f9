// Stand-in for the framework's x: gives the Application of the game's Activity.
package cc.dkmproxy.framework.utils;

import android.app.Application;

import cc.dkmproxy.openapi.AkSDK;

public class x {

    public static Application app() {
        return AkSDK.getInstance().getActivity().getApplication();
    }
}
