/*
 * Shares through Android's send chooser. share sends fixed localized text, and shareGame saves a
 * screenshot and sends text containing the points. Both go through one intent-building helper.
 */
package net.brividex.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.brividex.R;
import net.brividex.screenshot.ScreenshotService;

public class ShareAndroid implements Share {

	private Context context;

	public ShareAndroid(Context context) {
		this.context = context;
	}

	@Override
	public void share() {
		shareText(context.getResources().getText(R.string.share_title),
				context.getString(R.string.share_text),
				context.getString(R.string.share_subject),
				null);
	}

	@Override
	public void shareGame(int totalPoints) {
		// A null path makes shareText send a text-only share.
		String screenshotPath = ScreenshotService.saveScreenshot();
		// The points are formatted into the share_text_points resource string.
		String text = context.getString(R.string.share_text_points, totalPoints);
		shareText(context.getResources().getText(R.string.share_title),
				text,
				context.getString(R.string.share_subject),
				screenshotPath);

	}

	private void shareText(CharSequence title, CharSequence text, CharSequence subject, String screenshotPath) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// An attached screenshot makes it an image share; the text goes along.
		sendIntent.setType("text/plain");
		if (screenshotPath != null) {
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + screenshotPath));
			sendIntent.setType("image/png");

		}
		// createChooser lets the user pick the receiving app, with title as the chooser heading.
		context.startActivity(Intent.createChooser(sendIntent, title));
	}

}
