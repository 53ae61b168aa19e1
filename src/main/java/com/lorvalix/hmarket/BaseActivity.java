/*
 * Base activity that reports each pause and resume to the Baidu StatService and Umeng
 * MobclickAgent analytics SDKs, forwards toast calls to the application's ToastUtil, and runs two
 * managed progress dialogs. A show call stores a string resource id and calls showDialog. The
 * framework builds each dialog once in onCreateDialog and calls onPrepareDialog before every
 * display, and onPrepareDialog turns the stored id into the message. The two dialogs differ only
 * in whether the back key can cancel them.
 */
package com.lorvalix.hmarket;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.lorvalix.hmarket.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements DialogInterface.OnCancelListener {

	public static final int DIALOG_PROGRESS = 1001;
	public static final int DIALOG_PROGRESS_NOT_CANCEL = 1002;

	private ToastUtil mToastUtil;

	int mProgressMessageID;

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs TaocheApplication as the manifest's application class; its onCreate
		// builds the ToastUtil before any activity starts.
		this.mToastUtil = ((TaocheApplication) getApplication())
				.getToastUtil();
		StatService.setOn(this, 1);
	}

	public void showMsgToast(String msg) {
		this.mToastUtil.showToast(msg);
	}

	public void showMsgToast(String msg, int time) {
		this.mToastUtil.showToast(msg, time);
	}

	public void showNoNetworkMsgToast() {
		this.mToastUtil.showNoNetworkToast();
	}

	public void showNoNetworkMsgToast(int time) {
		this.mToastUtil.showNoNetworkToast(time);
	}

	public void showNoSDcardMsgToast() {
		this.mToastUtil.showNoSDcardToast();
	}

	public void showNoSDcardMsgToast(int time) {
		this.mToastUtil.showNoSDcardToast(time);
	}

	public void showProgressDialog() {
		showDialog(DIALOG_PROGRESS);
		// The dialog is prepared with the id left by an earlier call. The id is then cleared to 0,
		// so the next show without a positive id gets no message.
		mProgressMessageID = 0;
	}

	public void showProgressDialog(int messageID) {
		// A zero or negative id keeps the previously stored one.
		if (messageID > 0) {
			mProgressMessageID = messageID;
		}
		showDialog(DIALOG_PROGRESS);
	}

	public void showProgressDialogNotCancel(int messageID) {
		if (messageID > 0) {
			mProgressMessageID = messageID;
		}
		showDialog(DIALOG_PROGRESS_NOT_CANCEL);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_PROGRESS: {
			ProgressDialog progressDialog = (ProgressDialog) dialog;
			try {
				// getString(0) or any unknown id throws Resources.NotFoundException, which is
				// caught below so the dialog shows with no message.
				progressDialog.setMessage(this.getString(mProgressMessageID));
			} catch (Exception e) {
				progressDialog.setMessage(null);
			}
		}
			break;
		case DIALOG_PROGRESS_NOT_CANCEL: {
			ProgressDialog progressDialogCancel = (ProgressDialog) dialog;
			try {
				progressDialogCancel.setMessage(this.getString(mProgressMessageID));
			} catch (Exception e) {
				progressDialogCancel.setMessage(null);
			}
		}
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	public void dismissProgressDialog() {
		try {
			// dismissDialog throws IllegalArgumentException for an id never shown through
			// showDialog; it is swallowed so callers need not track whether the dialog was shown.
			dismissDialog(DIALOG_PROGRESS);
		} catch (Exception e) {

		}
	}

	public void dismissProgressDialogNotCancel() {
		try {
			dismissDialog(DIALOG_PROGRESS_NOT_CANCEL);
		} catch (Exception e) {

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = new ProgressDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			// Back-key cancel is routed to onCancel, which does nothing here; subclasses override
			// it to react.
			dialog.setOnCancelListener(this);
			break;
		case DIALOG_PROGRESS_NOT_CANCEL:
			dialog = new ProgressDialog(this);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
