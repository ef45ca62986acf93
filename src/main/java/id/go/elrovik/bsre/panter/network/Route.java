/*
 * Declares the HTTP endpoints used through Retrofit: a form-encoded token request, multipart
 * uploads for verifying documents and requesting signatures, a signing call that sends its
 * passphrase as a query parameter, a user-status lookup and two streamed PDF downloads. Every call
 * except downloadPdfByUrl takes its Authorization header value from the caller. The API calls
 * return RxJava Observables of parsed responses, while the downloads return raw Calls that the
 * caller must execute.
 */
package id.go.elrovik.bsre.panter.network;

import id.go.elrovik.bsre.panter.model.apiresponse.AccessToken;
import id.go.elrovik.bsre.panter.model.apiresponse.CheckUser;
import id.go.elrovik.bsre.panter.model.apiresponse.SignDocument;
import id.go.elrovik.bsre.panter.model.apiresponse.SignRequest;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.VerifyDocument;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Route {
    /**
     * A path with a leading slash resolves against the host root of the base URL, dropping any
     * path part of the base URL.
     */
    @POST("/token")
    @FormUrlEncoded
    Observable<AccessToken> postAccessToken(@Header("Authorization") String authorization, @FieldMap HashMap<String, String> bodyParameter);

    @POST("/esign/v2/api/entity/verify/")
    @Multipart
    Observable<VerifyDocument> postDocumentVerify(@Header("Authorization") String authorization, @Part("signed_file") RequestBody signedFile, @Part MultipartBody.Part file);

    @POST("/esign/v2/api/entity/sign/request")
    @Multipart
    Observable<SignRequest> postSignRequest(@Header("Authorization") String authorization, @QueryMap Map<String, String> bodyParameter, @Part("file") RequestBody description, @Part MultipartBody.Part file);

    @POST("/esign/v2/api/entity/sign/{id_signed}")
    Observable<SignDocument> postSignDocument(@Header("Authorization") String authorization, @Path("id_signed") String idSigned, @Query("passphrase") String passphrase, @Query("approved_info") String jsonMetaData);

    @GET("/esign/v2/api/entity/status/{nik}")
    Observable<CheckUser> getCheckUserStatus(@Header("Authorization") String authorization, @Path("nik") String nik);

    /**
     * The full URL given by the caller replaces the base URL, and no Authorization header is sent.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadPdfByUrl(@Url String url);

    @GET("/esign/v2/api/entity/sign/download/{id_signed}")
    @Streaming
    Call<ResponseBody> downloadPdfFromEsignCloud(@Header("Authorization") String authorization, @Path("id_signed") String idSigned);
}
