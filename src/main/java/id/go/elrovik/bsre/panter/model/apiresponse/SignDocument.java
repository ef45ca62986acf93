package id.go.elrovik.bsre.panter.model.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the reply to signing a stored request with the passphrase.
 */
public class SignDocument {

    @SerializedName("message")
    private String message;

    public SignDocument(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
