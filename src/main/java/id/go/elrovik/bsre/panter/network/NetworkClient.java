package id.go.elrovik.bsre.panter.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Route of the esign server. Its base URL is the system property "esign.url", so runs
 * and tests can point it at another server; the Route is rebuilt when that setting changes.
 * Callbacks of enqueued calls run on the main thread, on any host, as the callers expect.
 */
public class NetworkClient {
    private static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    private static Route route;
    private static String baseUrl;

    public static synchronized Route getClient() {
        String url = System.getProperty("esign.url", DEFAULT_URL);
        if (route == null || !url.equals(baseUrl)) {
            route = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(Route.class);
            baseUrl = url;
        }
        return route;
    }
}
