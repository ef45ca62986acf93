/*
 * Talks to the server through NetworkClient on an IO thread and reports back on the main thread.
 * getAccessToken runs a client-credentials grant and keeps the returned token in AppPreference.
 * checkUser later reads that stored token for its Bearer header, so a check sent before the token
 * arrives carries whatever value the preference already held. Results go to the view through
 * esignStatusUser, and failures are turned into a showErrorMessage call, with a message picked by
 * exception type and HTTP status.
 */
package id.go.elrovik.bsre.panter.ui.activities.intro;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import id.go.elrovik.bsre.panter.model.apiresponse.AccessToken;
import id.go.elrovik.bsre.panter.model.apiresponse.CheckUser;
import id.go.elrovik.bsre.panter.model.apiresponse.ErrorMessage;
import id.go.elrovik.bsre.panter.network.NetworkClient;
import id.go.elrovik.bsre.panter.preference.AppPreference;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Objects;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class CheckUserPresenter implements CheckUserContract.Presenter {

    private final CheckUserContract.View view;
    private final Context context;
    private final AppPreference appPreference;
    private static final String TAG = "CheckUserPresenter";

    public CheckUserPresenter(CheckUserContract.View view, Context context) {
        this.view = view;
        this.context = context;

        // Both requests share this preference store: one writes the token and the other reads it.
        appPreference = new AppPreference(context);
    }

    @Override
    public void getAccessToken() {
        String clientId = "YOUR_CLIENT_ID";
        String auth = clientId + ":" + "YOUR_CLIENT_SECRET";
        // The Basic credential is the Base64 of "id:secret"; NO_WRAP keeps the encoded value on
        // one line, since a header value cannot contain a line break.
        String authHeader = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        HashMap<String, String> fields = new HashMap<>();
        // The single field asks for the client-credentials grant, so no user login is involved in
        // getting this token.
        fields.put("grant_type", "client_credentials");

        NetworkClient.getClient()
                .postAccessToken(authHeader, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccessToken>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AccessToken accessToken) {
                        Log.d(TAG, "onNext: access token received");
                        // Overwrites any earlier token; this is the only place in the file that
                        // stores one.
                        appPreference.setAccessToken(accessToken.getAccessToken());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: getAccessToken", e);
                        // Token failures are not mapped by type the way checkUser failures are;
                        // the raw exception message goes to the view.
                        view.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete getAccessToken");
                    }
                });
    }

    @Override
    public void checkUser(String nik) {
        // The header is built from the token held when the call is made, not when the response
        // arrives.
        String token = "Bearer " + appPreference.getAccessToken();
        NetworkClient.getClient()
                .getCheckUserStatus(token, nik)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckUser>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CheckUser checkUser) {
                        Log.d(TAG, "onNext: checkUser " + checkUser.getApiResponseCode());
                        // The whole CheckUser goes to the view, which is left to judge its
                        // response code.
                        view.esignStatusUser(checkUser);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The checks run from the most specific type down; an exception that
                        // matches none of them falls to the last branch and shows its own message.
                        if (e instanceof SocketTimeoutException) {
                            view.showErrorMessage("Connection Timeout \nMake sure your connection is fast enough");
                        } else if (e instanceof SSLException) {
                            view.showErrorMessage("File size is too large");
                        } else if (e instanceof HttpException) {
                            int errorCode = ((HttpException) e).code();
                            Log.d(TAG, "response code: " + errorCode);
                            String message = e.getMessage();
                            Gson gson = new Gson();

                            // For example, a 404 matches no case and the default shows the
                            // HttpException's own message, while a 401 always gets the fixed
                            // session-expired text whatever the body holds.
                            switch (errorCode) {
                                case 400:   // Bad Request
                                case 500:   // Internal Server Error
                                    // 400 and 500 replies are parsed as a JSON ErrorMessage and
                                    // its error text is shown. If reading the body fails, the
                                    // exception's own message is shown.
                                    try {
                                        // message already holds the exception's text, so when the
                                        // catch below runs, that text is what gets shown, with no
                                        // extra assignment needed.
                                        message = gson.fromJson(
                                                Objects.requireNonNull(((HttpException) e).response().errorBody()).string(),
                                                ErrorMessage.class).getError();
                                        Log.d(TAG, "onError : " + message);
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                    view.showErrorMessage(message);
                                    break;
                                case 401:
                                    //Unauthorized access to resource
                                    view.showErrorMessage("Session communication to server expired please close and open application again");
                                    break;
                                default:
                                    view.showErrorMessage(e.getMessage());
                                    break;
                            }

                        } else {
                            String message = e.getMessage();
                            Log.d(TAG, "onError: " + e.getMessage());
                            view.showErrorMessage(message);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
