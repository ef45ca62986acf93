/*
 * Installs the SpongyCastle JCE provider at position 1 as the class loads, so algorithm lookups
 * try it first.
 */
package id.go.elrovik.bsre.panter.ui;

import android.app.Application;

import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class PanterApplication extends Application {
    static {
        Security.insertProviderAt(new BouncyCastleProvider(),1);
    }
}
