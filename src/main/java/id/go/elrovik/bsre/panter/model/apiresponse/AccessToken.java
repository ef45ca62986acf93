package id.go.elrovik.bsre.panter.model.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the reply of POST /token. The SerializedName value must match the JSON key.
 */
public class AccessToken {

    @SerializedName("access_token")
    private String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
