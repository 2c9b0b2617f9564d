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

    public interface RestoreCallback {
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
        return fetchBackup(params);
    }

    @Override
    protected void onPostExecute(BackupResult result) {
        handleResult(result);
    }

    protected BackupResult fetchBackup(String... params) {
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
                String backupData = Digest.decode(result.getData());
                String[] userData = backupData.split(StringDecoder.decode(""), -1);

                if(userData.length >= 11) {
                    this.callback.onRestoreSuccess(userData);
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
