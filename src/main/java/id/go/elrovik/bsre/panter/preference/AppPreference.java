/*
 * Keeps app settings in one private SharedPreferences file through typed getters and setters:
 * whether the intro is skipped, the list sort field and direction, fingerprint activation, and
 * several string values. Each setter removes its key, puts the new value and calls apply, so the
 * change shows in memory at once and is written to disk in the background. Each getter reads
 * straight from the file and falls back to false, 0 or an empty string when the key is absent.
 */
package id.go.elrovik.bsre.panter.preference;

import android.content.Context;
import android.content.SharedPreferences;

import id.go.elrovik.bsre.panter.util.ListUtils;

public class AppPreference {
    /**
     * Same value as Context.MODE_PRIVATE, so the file is readable only by this app.
     */
    private static final int PRIVATE_MODE = 0;
    private SharedPreferences pref;
    /**
     * One editor is made per instance and shared by every setter; each setter calls apply, so its
     * edits never wait for a later call.
     */
    private SharedPreferences.Editor editor;

    private static final String PREF_NAME = "app_preference";
    private static final String KEY_SORT_BY = "sort_by";
    private static final String KEY_ORDER_BY = "order_by";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String SIGNED_ID = "id_signed";
    private static final String NIK_ID = "id_nik";
    private static final String PASSPHRASE = "passphrase";
    private static final String KEY_SKIP_INTRO = "skip_intro";
    private static final String KEY_IS_FINGERPRINT_ACTIVATED = "is_fingerprint_activated";

    public AppPreference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setSkipIntroPage(Boolean isSkip) {
        // Remove and put go into the same edit, and the later put wins, so the key ends holding
        // isSkip.
        editor.remove(KEY_SKIP_INTRO);
        // isSkip is a Boolean that is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean(KEY_SKIP_INTRO, isSkip);
        editor.apply();
    }

    public boolean isIntroPageSkipped() {
        return pref.getBoolean(KEY_SKIP_INTRO, false);
    }

    public void setOrderAndSortList(ListUtils.SortBy sortBy, ListUtils.OrderBy orderBy) {
        // remove OLD value
        editor.remove(KEY_SORT_BY);
        editor.remove(KEY_ORDER_BY);

        // store new Integer value
        editor.putInt(KEY_SORT_BY, sortBy.getValue());
        // Only the int from getValue is stored, and getSortByConfig and getOrderByConfig map it
        // back through valueOf(int).
        editor.putInt(KEY_ORDER_BY, orderBy.getValue());

        editor.apply();
    }

    public ListUtils.SortBy getSortByConfig() {
        // This valueOf takes an int, so it is ListUtils' own lookup, not the enum's name-based
        // one; when nothing is stored it receives 0.
        return ListUtils.SortBy.valueOf(pref.getInt(KEY_SORT_BY, 0));
    }

    public ListUtils.OrderBy getOrderByConfig() {
        return ListUtils.OrderBy.valueOf(pref.getInt(KEY_ORDER_BY, 0));
    }

    public String getAccessToken(){
        // Gives an empty string when no token has been stored, so callers test for emptiness
        // rather than null.
        return pref.getString(ACCESS_TOKEN, "");
    }

    public void setAccessToken(String value){
        editor.remove(ACCESS_TOKEN);
        editor.putString(ACCESS_TOKEN, value);
        editor.apply();
    }

    public String getSignedId(){
        return pref.getString(SIGNED_ID, "");
    }

    public void setSignedId(String value){
        editor.remove(SIGNED_ID);
        editor.putString(SIGNED_ID, value);
        editor.apply();
    }

    public String getNikId(){
        return pref.getString(NIK_ID, "");
    }

    public void setNikId(String value){
        editor.remove(NIK_ID);
        editor.putString(NIK_ID, value);
        editor.apply();
    }

    public String getPassphrase(){
        return pref.getString(PASSPHRASE, "");
    }

    public void setPassphrase(String value){
        editor.remove(PASSPHRASE);
        editor.putString(PASSPHRASE, value);
        editor.apply();
    }

    /**
     * The primitive read is boxed, so this never returns null and gives false when the key is
     * unset.
     */
    public Boolean getKeyIsFingerprintActivated(){
        return pref.getBoolean(KEY_IS_FINGERPRINT_ACTIVATED, false);
    }

    /**
     * value is unboxed by putBoolean, so null throws NullPointerException.
     */
    public void setKeyIsFingerprintActivated(Boolean value){
        editor.remove(KEY_IS_FINGERPRINT_ACTIVATED);
        editor.putBoolean(KEY_IS_FINGERPRINT_ACTIVATED, value);
        editor.apply();
    }
}
