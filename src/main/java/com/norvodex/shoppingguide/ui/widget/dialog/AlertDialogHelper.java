/*
 * Wraps AlertDialog.Builder in a nested subclass that adds only a Context constructor.
 */
package com.norvodex.shoppingguide.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 对话框
 */
public class AlertDialogHelper {

    public static class AlertDialogBuilder extends AlertDialog.Builder {

        public AlertDialogBuilder(Context context) {
            super(context);
        }
    }
}
