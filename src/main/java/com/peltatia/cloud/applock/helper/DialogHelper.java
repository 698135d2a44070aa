/*
 * Shows a yes/no AlertDialog at once. The int named title is a string resource id used as the
 * dialog message; it sets no title. Each listener runs for its own button, and the dialog closes
 * after either click.
 */
package com.peltatia.cloud.applock.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.peltatia.cloud.applock.R;

public class DialogHelper {
    public static void showConfirmDialog(Context context,
                                         int title,
                                         DialogInterface.OnClickListener positive,
                                         DialogInterface.OnClickListener negative) {

        new AlertDialog.Builder(context)
                .setMessage(context.getString(title))
                .setPositiveButton(R.string.yes, positive)
                .setNegativeButton(R.string.no, negative)
                .show();
    }
}
