/*
 * Gson model of a user-check API response: a message, a numeric status code and a user status
 * string. The JSON keys message, status_code and status are mapped onto differently named fields.
 */
package id.go.elrovik.bsre.panter.model.apiresponse;

import com.google.gson.annotations.SerializedName;

public class CheckUser {

    @SerializedName("message")
    private String message;

    /**
     * Boxed Integer, so a response without status_code leaves this null rather than 0. Callers
     * that unbox it must check for null first.
     */
    @SerializedName("status_code")
    private Integer apiResponseCode;

    @SerializedName("status")
    private String statusUser;

    public CheckUser(String message, Integer apiResponseCode, String statusUser) {
        this.message = message;
        this.apiResponseCode = apiResponseCode;
        this.statusUser = statusUser;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getApiResponseCode() {
        return apiResponseCode;
    }

    public void setApiResponseCode(Integer apiResponseCode) {
        this.apiResponseCode = apiResponseCode;
    }

    public String getStatusUser() {
        return statusUser;
    }

    public void setStatusUser(String statusUser) {
        this.statusUser = statusUser;
    }

}
