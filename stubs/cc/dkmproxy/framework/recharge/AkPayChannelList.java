// Stand-in for the framework's AkPayChannelList: the pay channels the server offers.
package cc.dkmproxy.framework.recharge;

import java.util.ArrayList;

public class AkPayChannelList {

    private static ArrayList<String> sServerPayList = new ArrayList<>();

    public static ArrayList<String> getServerPayList() {
        return sServerPayList;
    }

    public static void setServerPayList(ArrayList<String> payList) {
        sServerPayList = payList;
    }
}
