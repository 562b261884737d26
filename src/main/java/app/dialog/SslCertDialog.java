/*
 * Builds and immediately shows a two-button alert for a WebView SSL error. OK tells the given
 * handler to proceed with the load and Cancel tells it to cancel; with a null handler both buttons
 * only close the alert.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.lantavo.activity.R;

/**
 * Asks the user whether to proceed after an SSL certificate error.
 */

public class SslCertDialog {
    /**
     * The constructor does all the work and the object keeps no state, so callers only need to
     * construct it.
     */
    public SslCertDialog(Context context, final SslErrorHandler  sslErrorHandler){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否通过证书验证?");
                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sslErrorHandler != null) {
                            sslErrorHandler.proceed();
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sslErrorHandler != null) {
                            sslErrorHandler.cancel();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
    }
}
