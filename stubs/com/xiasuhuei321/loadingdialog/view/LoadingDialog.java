// Stand-in for LoadingDialog (com.xiasuhuei321:loadingdialog): a dialog with a spinner and the loading text.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private final Dialog dialog;
    private final TextView text;

    public LoadingDialog(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        box.addView(text);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(box);
    }

    public LoadingDialog setLoadingText(String s) {
        text.setText(s);
        return this;
    }

    // The success and failure states (text, how long it stays up) are shown only by
    // loadSuccess()/loadFailed(), which the app never calls; close() just dismisses.
    public LoadingDialog setSuccessText(String s) {
        return this;
    }

    public LoadingDialog setFailedText(String s) {
        return this;
    }

    public LoadingDialog setShowTime(long ms) {
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
