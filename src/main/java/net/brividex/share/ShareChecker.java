/*
 * Offers a one-time share prompt. registerShow counts launches in Android preferences, and
 * shouldShow compares that count with Constants.SHARE_LAUNCHES and checks a stored shown flag.
 * show builds the dialog, and either of its buttons sets the flag, so shouldShow returns false
 * after any answer.
 */
package net.brividex.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.brividex.R;
import net.brividex.config.AndroidPreferences;
import net.brividex.constant.Constants;

public class ShareChecker {

	private final AndroidPreferences prefs;
	private Context context;
	private Share share;

	public ShareChecker(Context context, Share share) {
		this.context = context;
		this.share = share;
		this.prefs = new AndroidPreferences(context);
	}

	public boolean shouldShow() {
		boolean shown = prefs.getBooleanProperty(Constants.SHARE_DIALOG_SHOWN, false);
		int timesStarted = prefs.getIntProperty(Constants.TIMES_STARTED, 0);
		// True only while the flag is unset and the count has reached the threshold; a missing
		// count reads as 0.
		return !shown && timesStarted >= Constants.SHARE_LAUNCHES;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.share_dialog_text)
				.setPositiveButton(R.string.share_dialog_share, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						share.share();
						// The flag is written after share() returns, so both buttons leave the
						// same stored state.
						prefs.setBooleanProperty(Constants.SHARE_DIALOG_SHOWN, true);
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.share_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						prefs.setBooleanProperty(Constants.SHARE_DIALOG_SHOWN, true);
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Each call adds one to Constants.TIMES_STARTED, the count that shouldShow compares with 10.
	 */
	public void registerShow() {
		int timesStarted = prefs.getIntProperty(Constants.TIMES_STARTED, 0);
		prefs.setIntProperty(Constants.TIMES_STARTED, timesStarted + 1);
	}



}
