package id.go.elrovik.bsre.panter.model.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of an error reply (HTTP 400 or 500) of the esign server.
 */
public class ErrorMessage {

    @SerializedName("error")
    private String error;

    public ErrorMessage(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
