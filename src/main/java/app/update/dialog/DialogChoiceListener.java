/*
 * Handles a choice button inside the update dialog. It dismisses the dialog first, then branches
 * on the update level: level 0 downloads, level 1 tries DeviceInfo.tryOpenInApp with the package
 * name and level 2 tries DeviceInfo.openUrl with the update URL. A failed open falls back to
 * updateDownloadStatus, which receives a single status view and the progress bar.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.DeviceInfo;

import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DialogChoiceListener implements View.OnClickListener
{
	public final ShowUpdateDialogTask owner;
	public final Dialog dialog;
	public final TextView statusView;
	public final ProgressBar progressBar;
	public final int position;

	public DialogChoiceListener(ShowUpdateDialogTask owner, Dialog dialog, TextView view, ProgressBar bar, int position)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.statusView = view;
		this.progressBar = bar;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog is dismissed before any branch runs, so it closes even for unknown levels,
		// which then do nothing.
		this.dialog.dismiss();
		String url = owner.info.getUrl();
		String key = AnalyticsUtils.buildLabel(StringDecoder2.decode(new byte[]{}, 72), url, "");
		if(owner.info.getLevel() == 0)
		{
			// type 0 goes straight to the download below
		}
		else if(owner.info.getLevel() == 1)
		{
			Logger.log(StringDecoder.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 231));
			// Here DeviceInfo is initialized before the package name is read; the other listener
			// reverses these two steps.
			DeviceInfo.initialize(owner.activity);
			String packageName = owner.activity.getPackageName();
			if(DeviceInfo.tryOpenInApp(packageName))
			{
				return;
			}
		}
		else if(owner.info.getLevel() == 2)
		{
			Logger.log(StringDecoder2.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 112));
			if(DeviceInfo.openUrl(owner.info.getUrl()))
			{
				return;
			}
		}
		else
		{
			return;
		}
		// Runs for level 0 and for failed opens at levels 1 and 2.
		owner.updateDialog.updateDownloadStatus(owner.activity, key, owner.info, this.statusView, this.progressBar, this.position);
	}
}
