// Stand-in for the Mi game SDK's OnExitListner.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
