/*
 * Reports whether the device is online by asking Android's connectivity service about the Wi-Fi
 * network, the mobile network and the active network, returning true if any of them is connected.
 */
package com.welnoro.skinsgtaforminecraft.layouts.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectInternet {
    public boolean isConnected(Context context) {
        boolean hasConnectedWifi = false;
        boolean hasConnectedMobile = false;

        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Both lookups check for null first, because either may return no information.
        final NetworkInfo net = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (net != null && net.isConnected()) {
            hasConnectedWifi = true;
        }

        final NetworkInfo mob = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mob != null && mob.isConnected()) {
            hasConnectedMobile = true;
        }

        // A connected active network decides the result directly; otherwise the Wi-Fi and mobile
        // flags are the fallback.
        final NetworkInfo active = conManager.getActiveNetworkInfo();
        if (active != null && active.isConnected()) {
            return true;
        } else {
            return hasConnectedWifi || hasConnectedMobile;
        }

    }
}
