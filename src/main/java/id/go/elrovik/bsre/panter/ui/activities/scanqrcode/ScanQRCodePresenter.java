/*
 * Turns scanned QR text into an action for the view: a link carrying the PDF marker is downloaded,
 * any other link opens in a browser, and other text is shown as a message. Retrofit fetches the
 * download, then DownloadFileTask writes the body to external storage off the main thread and
 * sends the saved path to the view. The steps share fields: downloadPdfFile sets website,
 * onResponse sets downloadFileTask, and saveToDisk reads both and sets destinationFile, so saving
 * works only after that order of calls.
 */
package id.go.elrovik.bsre.panter.ui.activities.scanqrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.constant.QRCodeType;
import id.go.elrovik.bsre.panter.network.NetworkClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanQRCodePresenter implements ScanQRCodeContract.Presenter {

    private static final String TAG = "ScanQRCodePresenter";
    /**
     * Parsed URL of the current download; saveToDisk takes the saved file's name from its path.
     */
    URL website = null;
    /**
     * Task of the current download, which saveToDisk uses to publish progress.
     */
    DownloadFileTask downloadFileTask;
    ScanQRCodeContract.View view;
    /**
     * Where the last save wrote; the task reads it after saveToDisk returns.
     */
    File destinationFile;

    public ScanQRCodePresenter(ScanQRCodeContract.View view) {
        this.view = view;
    }

    @Override
    public void goToBrowser(Context context, String url) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browser);
    }

    @Override
    public void showQRMessage(String message) {
        view.showQRMessage(message);
    }

    @Override
    public QRCodeType type(String qrcode) {
        return checkInternetProtocol(qrcode);
    }

    private QRCodeType checkInternetProtocol(String qrCode) {

        QRCodeType type = null;

        boolean valueHTTPS = qrCode.startsWith(Constants.HTTPS);
        boolean valueHTTP = qrCode.startsWith(Constants.HTTP);
        boolean valueFTP = qrCode.startsWith(Constants.FTP);
        boolean valuePDF = qrCode.contains(Constants.PDF);
        boolean valueProtocol = valueHTTPS || valueHTTP || valueFTP;
        boolean valueSum = (valueProtocol && valuePDF);

        Log.d(TAG, "\nqrCode " + qrCode + "\nhttps " + qrCode.startsWith(Constants.HTTPS) + "\nhttp " + qrCode.startsWith(Constants.HTTP) + "\nftp " + qrCode.startsWith(Constants.FTP) + "\npdf " + qrCode.startsWith(Constants.PDF) + "\nvalueProtocol " + valueProtocol + "\nvalueSum " + valueSum);

        // Text starting with any of the three protocol prefixes and containing the PDF marker
        // anywhere is DOWNLOADABLE, and the same prefix without the marker is GOTOWEBSITE. Text
        // with no prefix is MESSAGE even when it contains the marker.
        if (valueProtocol) {
            if (valuePDF) {
                type = QRCodeType.DOWNLOADABLE;
            } else {
                type = QRCodeType.GOTOWEBSITE;
            }
        } else {
            type = QRCodeType.MESSAGE;
        }

        return type;
    }

    @Override
    public void downloadPdfFile(String url) {

        try {
            website = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Call<ResponseBody> call = NetworkClient.getClient().downloadPdfByUrl(url);
        // Retrofit runs the request asynchronously and on Android delivers these callbacks on the
        // main thread, which is why the body is saved by an AsyncTask rather than here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "Got the body for the file");
                    downloadFileTask = new DownloadFileTask();
                    downloadFileTask.execute(response.body());

                } else {
                    Log.d(TAG, "Connection failed " + response.errorBody());
                    // A reply outside the 2xx range shows its status code, such as HTTP 404, then
                    // dismisses loading.
                    view.showErrorMessage("Download failed: HTTP " + response.code());
                    view.dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Log.e(TAG, t.getMessage());
                view.showErrorMessage(t.getMessage());
                view.dismissLoading();
            }
        });
    }

    /**
     * Runs inside doInBackground. The app's folder is made when missing, because FileOutputStream
     * does not create parent directories. A file with the same name is overwritten.
     */
    private boolean saveToDisk(ResponseBody body) {

        try {

            // For example, a URL path of /docs/form.pdf saves as form.pdf inside the app folder on
            // external storage; the query string is not part of getPath.
            destinationFile = new File(Environment.getExternalStorageDirectory() + File.separator + Constants.PANTER_FOLDER_NAME, FilenameUtils.getName(website.getPath()));
            destinationFile.getParentFile().mkdirs();

            InputStream is = null;
            OutputStream os = null;

            try {
                is = body.byteStream();
                os = new FileOutputStream(destinationFile);

                byte data[] = new byte[4096];
                int count;
                // OkHttp reports -1 when the length is unknown, so the logged fraction can be
                // negative.
                long fileSize = body.contentLength();

                Log.d(TAG, "File Size=" + fileSize);

                int total = 0;
                // A read may fill less than the 4096-byte buffer, so only count bytes are written
                // and added to the running total.
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    total += count;

                    // Each update pairs the bytes written so far with the expected size, for
                    // example 8192 of 20000 after two full reads.
                    Pair<Integer, Long> pairs = new Pair<>(total, fileSize);
                    downloadFileTask.doProgress(pairs);
                    Log.d(TAG, "Progress: " + total + "/" + fileSize + " >>>> " + (float) total / fileSize);
                }

                os.flush();
                Log.d(TAG, " log file " + destinationFile.toString() + "\npath " + destinationFile.getPath() + "\ntoUri" + destinationFile.toURI());


                // After the loop a fixed 100 of 100 marks completion, whatever the real size.
                Pair<Integer, Long> pairs = new Pair<>(100, 100L);
                downloadFileTask.doProgress(pairs);
                return true;

            } catch (IOException e) {
                e.printStackTrace();

                // A -1 pair marks a failed write.
                Pair<Integer, Long> pairs = new Pair<>(-1, -1L);
                downloadFileTask.doProgress(pairs);

                Log.d(TAG, "Failed to save the file!");
            } finally {
                // Closing can itself throw IOException, which the outer catch handles, so both
                // failure paths end by returning false.
                if (is != null) is.close();
                if (os != null) os.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
        }
        return false;
    }

    /**
     * Loading is shown before the save and dismissed in onPostExecute whether or not the save
     * succeeded. The view is then sent destinationFile's path, or the failure when it was not saved.
     */
    private class DownloadFileTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showLoading();
        }

        @Override
        protected String doInBackground(ResponseBody... bodies) {
            // saveToDisk assigns destinationFile before returning true, so the path read here is
            // the file just written.
            return saveToDisk(bodies[0]) ? destinationFile.getPath() : null;
        }

        @Override
        protected void onProgressUpdate(Pair<Integer, Long>... progress) {

            // Only the expected size from each update is logged; nothing is shown on screen.
            Log.d("API123", String.valueOf(progress[0].second) + " ");
        }

        /**
         * publishProgress is protected, so this wrapper lets the presenter's saveToDisk report
         * through the task; updates reach onProgressUpdate on the main thread.
         */
        public void doProgress(Pair<Integer, Long> i) {
            publishProgress(i);
        }

        @Override
        protected void onPostExecute(String result) {
            view.dismissLoading();
            if (result == null) {
                view.showErrorMessage("Failed to save the file");
                return;
            }
            // The path is rebuilt from destinationFile's file URI before the view opens it.
            String path = new File(destinationFile.toURI()).getPath();
            view.goToNextActivity(path);
        }
    }
}
