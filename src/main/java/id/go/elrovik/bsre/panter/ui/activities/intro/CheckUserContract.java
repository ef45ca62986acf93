/*
 * Pairs the presenter calls for fetching a token and checking a nik with the view callbacks that
 * receive messages and the check result.
 */
package id.go.elrovik.bsre.panter.ui.activities.intro;

import id.go.elrovik.bsre.panter.model.apiresponse.CheckUser;

public class CheckUserContract {
    interface Presenter{
        void getAccessToken();
        void checkUser(String nik);
    }

    interface View {
        void showErrorMessage(String message);
        void showSuccessMessage(String message);
        void esignStatusUser(CheckUser user);
    }
}
