/*
 * Applies download events on the handler's thread, keyed by msg.what. Codes 0 and 3 dismiss the
 * progress dialog and show a long toast from different string resources. Code 1 refreshes the bar
 * and a "downloaded/total" label, and code 2 ends the download. Other codes are ignored.
 */
package com.miteto.orderapp.payment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miteto.orderapp.R;

class UpdateHandler extends Handler {
    final UpdateChecker updater;

    UpdateHandler(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                updater.progressDialog.dismiss();
                Toast.makeText(updater.context, R.string.not_update_anzhuang, Toast.LENGTH_LONG).show();
                break;
            case 1:
                // Values come from the checker's fields, not from the message, so they must be
                // written before the message is sent.
                updater.progressBar.setProgress(updater.progress);
                updater.progressText.setText(updater.downloadedSize + "/" + updater.totalSize);
                break;
            case 2:
                updater.progressDialog.dismiss();
                if (UpdateChecker.installPending) {
                    updater.installApk();
                } else {
                    // When installPending is false, the new version name is saved under the
                    // libVersion string key instead of installing.
                    updater.preferences.saveString(
                            updater.context.getString(R.string.libVersion),
                            updater.updateInfo.getVersionName());
                }
                break;
            case 3:
                updater.progressDialog.dismiss();
                Toast.makeText(updater.context, R.string.update_error, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
