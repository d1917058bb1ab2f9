// Stand-in for the framework's AKStatistics: forwards the payment calls to each statistics plugin.
package cc.dkmproxy.framework.plugin;

import java.util.ArrayList;
import java.util.List;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;

public class AKStatistics {

    private static final AKStatistics instance = new AKStatistics();
    private final List<IStatistics> mPlugins = new ArrayList<>();

    public static AKStatistics getInstance() {
        return instance;
    }

    public void addPlugin(IStatistics plugin) {
        mPlugins.add(plugin);
    }

    public void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        for (IStatistics plugin : mPlugins) {
            plugin.setPaymentStart(transactionId, paymentType, currencyType, currencyAmount);
        }
    }

    public void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        for (IStatistics plugin : mPlugins) {
            plugin.setPayment(transactionId, paymentType, currencyType, currencyAmount);
        }
    }

    public void setGamePaymentStart(AkRoleParam roleParam, AkPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        for (IStatistics plugin : mPlugins) {
            plugin.setGamePaymentStart(roleParam, payParam, transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount);
        }
    }

    public void setGamePayment(AkRoleParam roleParam, AkPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        for (IStatistics plugin : mPlugins) {
            plugin.setGamePayment(roleParam, payParam, transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount);
        }
    }
}
