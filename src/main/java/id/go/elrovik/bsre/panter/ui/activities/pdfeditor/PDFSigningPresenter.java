package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.model.apiresponse.ErrorMessage;
import id.go.elrovik.bsre.panter.network.NetworkClient;
import id.go.elrovik.bsre.panter.network.Route;
import id.go.elrovik.bsre.panter.preference.AppPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Signs a PDF invisibly on the esign server: a sign request with the file, the signing with the
 * passphrase, then the download of the signed copy into the app's folder. Requests run on the io
 * scheduler and the view is called on the main thread.
 */
public class PDFSigningPresenter implements PDFSigningContract.Presenter, PDFSigningContract.PresenterSigningEsign {

    private static final String TAG = "PDFSigningPresenter";

    /**
     * The app asks for no reason or location, so the signature carries neither.
     */
    private static final String APPROVED_INFO = "{}";

    private final PDFSigningContract.View view;
    private final AppPreference appPreference;

    public PDFSigningPresenter(PDFSigningContract.View view, Context context) {
        this.view = view;
        appPreference = new AppPreference(context);
    }

    /**
     * Fetches a client-credentials token with the same credentials as CheckUserPresenter and only
     * stores it; the signing and verifying calls read it from AppPreference.
     */
    @Override
    public void getAccessToken() {
        String auth = "YOUR_CLIENT_ID" + ":" + "YOUR_CLIENT_SECRET";
        String authHeader = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("grant_type", "client_credentials");

        NetworkClient.getClient()
                .postAccessToken(authHeader, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessToken -> appPreference.setAccessToken(accessToken.getAccessToken()),
                        e -> {
                            Log.e(TAG, "onError: getAccessToken", e);
                            view.showErrorMessage(e.getMessage());
                        });
    }

    /**
     * On success the passphrase is stored for the fingerprint option and the view is given the
     * saved file's path.
     */
    @Override
    public void signPdfInvisible(String nik, String passphrase, String path) {
        view.showLoading();
        String token = "Bearer " + appPreference.getAccessToken();
        File file = new File(path);

        Map<String, String> query = new HashMap<>();
        query.put("nik", nik);
        query.put("tampilan", "invisible");
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        MultipartBody.Part pdf = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/pdf"), file));

        Route route = NetworkClient.getClient();
        route.postSignRequest(token, query, description, pdf)
                .flatMap(signRequest -> {
                    String idSigned = signRequest.getIdSigned();
                    appPreference.setSignedId(idSigned);
                    return route.postSignDocument(token, idSigned, passphrase, APPROVED_INFO)
                            .map(signDocument -> downloadSignedPdf(route, token, idSigned, file.getName()));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(savedPath -> {
                    appPreference.setPassphrase(passphrase);
                    view.dismissLoading();
                    view.shareOrOpenFile(savedPath);
                }, e -> {
                    Log.e(TAG, "onError: signPdfInvisible", e);
                    view.dismissLoading();
                    view.showErrorMessage(errorMessage(e));
                });
    }

    /**
     * Runs on the io thread. "report.pdf" is saved as "report_signed.pdf" in the app's folder,
     * which is made when missing; an earlier copy of that name is replaced.
     */
    private String downloadSignedPdf(Route route, String token, String idSigned, String fileName) throws IOException {
        Response<ResponseBody> response = route.downloadPdfFromEsignCloud(token, idSigned).execute();
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        File signedFile = new File(Environment.getExternalStorageDirectory() + File.separator + Constants.PANTER_FOLDER_NAME,
                FilenameUtils.removeExtension(fileName) + "_signed.pdf");
        FileUtils.copyInputStreamToFile(response.body().byteStream(), signedFile);
        return signedFile.getPath();
    }

    /**
     * The text shown for a failed request, matched in order as CheckUserPresenter does: timeout,
     * SSL, HTTP status, then any other error by its own message. An unreadable error body gives
     * null.
     */
    static String errorMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "Connection Timeout \nMake sure your connection is fast enough";
        } else if (e instanceof SSLException) {
            return "File size is too large";
        } else if (e instanceof HttpException) {
            switch (((HttpException) e).code()) {
                case 400:   // Bad Request
                case 500:   // Internal Server Error
                    try {
                        return new Gson().fromJson(
                                Objects.requireNonNull(((HttpException) e).response().errorBody()).string(),
                                ErrorMessage.class).getError();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return null;
                    }
                case 401:
                    return "Session communication to server expired please close and open application again";
                default:
                    return e.getMessage();
            }
        }
        return e.getMessage();
    }
}
