package id.go.elrovik.bsre.panter.model.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the sign request reply; id_signed names the stored request.
 */
public class SignRequest {

    @SerializedName("id_signed")
    private String idSigned;

    public SignRequest(String idSigned) {
        this.idSigned = idSigned;
    }

    public String getIdSigned() {
        return idSigned;
    }
}
