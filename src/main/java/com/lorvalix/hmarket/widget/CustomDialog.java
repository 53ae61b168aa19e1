/*
 * Builds and shows the app's confirmation dialog: a Builder gathers a title, a message and the
 * texts and listeners of two buttons, then create inflates the dialog layout, fills its views and
 * wires the buttons. Resource-id setters resolve their text through the Builder's context as they
 * are called. Each button hides when its text was never set; otherwise a tap runs the listener, if
 * any, and then dismisses the dialog. show is create followed by showing the result.
 */
package com.lorvalix.hmarket.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvalix.hmarket.R;

/**
 * The app's confirmation dialog: a title, a message and up to two buttons, built by
 * {@link Builder}.
 */
public class CustomDialog extends Dialog {

	/**
	 * The theme is a style resource id; the Builder always passes R.style.Dialog.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects the dialog's texts and button listeners. A button shows only if its text was
	 * set; tapping it calls its listener, if any, and then closes the dialog.
	 */
	public static class Builder {
		/**
		 * Used for every resource lookup and for inflation, so it must be the context the dialog
		 * will show in.
		 */
		private Context mContext;
		private CharSequence mTitle;
		private CharSequence mMessage;
		/**
		 * Stays null unless a button setter is called, and null makes setButton hide that button.
		 */
		private CharSequence mPositiveButtonText;
		private CharSequence mNegativeButtonText;
		private DialogInterface.OnClickListener mPositiveButtonClickListener;
		private DialogInterface.OnClickListener mNegativeButtonClickListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(int title) {
			mTitle = mContext.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(int message) {
			mMessage = mContext.getText(message);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		/**
		 * Resolves the id with getString and hands the plain text to the String overload.
		 */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			return setPositiveButton(mContext.getString(positiveButtonText), listener);
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			mPositiveButtonText = positiveButtonText;
			mPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			mNegativeButtonText = mContext.getText(negativeButtonText);
			mNegativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			// Each call builds a fresh dialog and layout, so calling create twice gives two
			// separate dialogs that share the same listeners.
			final CustomDialog dialog = new CustomDialog(mContext, R.style.Dialog);
			View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog, null);
			((TextView) layout.findViewById(R.id.title)).setText(mTitle);
			((TextView) layout.findViewById(R.id.message)).setText(mMessage);
			// button1 is the positive button and button2 the negative; the which value lets one
			// listener tell them apart.
			setButton((Button) layout.findViewById(R.id.button1), mPositiveButtonText,
					mPositiveButtonClickListener, dialog, DialogInterface.BUTTON_POSITIVE);
			setButton((Button) layout.findViewById(R.id.button2), mNegativeButtonText,
					mNegativeButtonClickListener, dialog, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Creates the dialog and shows it.
		 */
		public CustomDialog show() {
			CustomDialog dialog = create();
			dialog.show();
			return dialog;
		}

		private void setButton(Button button, CharSequence text, final DialogInterface.OnClickListener listener,
				final CustomDialog dialog, final int which) {
			// For example, a builder given only a positive button shows button1 alone, with
			// button2 GONE.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null listener is allowed; the tap then only closes the dialog.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					// Runs after the listener, so the listener still sees an open dialog and
					// cannot keep it open.
					dialog.dismiss();
				}
			});
		}
	}
}
