package com.welletra.bot.restore;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.mirelin.sdk.util.Digest;
import com.welletra.bot.StringDecoder;
import com.welletra.bot.verification.BackupResult;
import com.welletra.bot.verification.Verify;

import java.lang.ref.WeakReference;

public class RestoreTask extends AsyncTask<String, Integer, BackupResult> {
    private WeakReference<Context> contextRef;
    private RestoreCallback callback;
    private String backupCode;
    private AlertDialog dialog = null;

    public static interface RestoreCallback {
        void onRestoreSuccess(String[] data);
    }

    public RestoreTask(Context ctx, RestoreCallback callback) {
        contextRef = new WeakReference<Context>(ctx);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();

        if(context != null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(StringDecoder.decode(""))
                    .setMessage(StringDecoder.decode(""))
                    .setCancelable(false)
                    .create();

            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            dialog.show();
        }
    }

    @Override
    protected BackupResult doInBackground(String... params) {
        return verify(params);
    }

    @Override
    protected void onPostExecute(BackupResult result) {
        handleResult(result);
    }

    protected BackupResult verify(String... params) {
        backupCode = params[0];

        return Verify.fetchBackup(backupCode);
    }

    protected void handleResult(BackupResult result) {
        super.onPostExecute(result);

        if(this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        Context context = contextRef.get();

        if(context != null && result != null) {
            if(StringDecoder.decode("").equals(result.getStatus())) {
                String backup_data = Digest.decode(result.getData());
                String[] user_data = backup_data.split(StringDecoder.decode(""), -1);

                if(user_data.length >= 11) {
                    this.callback.onRestoreSuccess(user_data);
                } else {
                    dialog = new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode(""))
                        .setMessage(StringDecoder.decode(""))
                        .setPositiveButton(android.R.string.ok, null)
                        .create();

                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                    dialog.show();
                }

            } else {
                dialog = new AlertDialog.Builder(context)
                    .setTitle(StringDecoder.decode(""))
                    .setMessage(StringDecoder.decode(""))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();

                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                dialog.show();
            }
        }
    }
}
