package id.go.elrovik.bsre.panter.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps IS_CONNECTED in step with the active network on every connectivity or airplane-mode
 * broadcast.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * True until a broadcast says otherwise: the flag is read before the first broadcast arrives,
     * and a network call that then fails reports its own error.
     */
    public static boolean IS_CONNECTED = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        IS_CONNECTED = networkInfo != null && networkInfo.isConnected();
    }
}
