package com.lorvalix.hmarket.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvalix.hmarket.R;

/**
 * Dialogs shared by several screens.
 */
public class DialogUtil {

	/**
	 * Shows a dialog titled with the phone number and two choices, call and SMS. A choice closes
	 * the dialog and then runs its listener.
	 */
	public static AlertDialog createAlertDialogWithPhone(Context context, String phone,
			final OnClickListener callListener, final OnClickListener smsListener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button callButton = new Button(context);
		callButton.setText(R.string.util_dialog_call);
		Button smsButton = new Button(context);
		smsButton.setText(R.string.util_dialog_sms);
		layout.addView(callButton);
		layout.addView(smsButton);

		// The dialog is created before the button listeners are set, so they can dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(phone)
				.setView(layout).setNegativeButton(R.string.util_dialog_cancel, null).create();
		callButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss comes first, so the listener runs with the dialog already closed.
				dialog.dismiss();
				// A null listener throws NullPointerException on click, after the dialog has
				// closed.
				callListener.onClick(v);
			}
		});
		smsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				smsListener.onClick(v);
			}
		});
		// The dialog is already shown on return; the return value serves for dismissing it later.
		dialog.show();
		return dialog;
	}
}
