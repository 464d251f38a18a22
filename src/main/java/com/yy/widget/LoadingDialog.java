/*
 * Progress dialog with a listener that runs when the dialog is cancelled, for example by the back
 * key.
 */
package com.yy.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoadingDialog extends ProgressDialog {

    public interface IOnBackCancelListener {
        void onBackCancel(DialogInterface dialog);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setOnBackCancelListener(final IOnBackCancelListener listener) {
        // A Dialog keeps one cancel listener, so this replaces any set before it; listener must
        // not be null when a cancel happens.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onBackCancel(dialog);
            }
        });
    }
}
