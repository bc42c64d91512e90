/*
 * Handles a click on the update confirmation control by branching on the update info's level.
 * Level 0 downloads directly, level 1 first tries DeviceInfo.tryOpenInApp with the app's package
 * name, and level 2 first tries DeviceInfo.openUrl with the update URL. A failed open falls back
 * to the download, and any other level ignores the click.
 */
package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.DeviceInfo;

import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ConfirmClickListener implements View.OnClickListener
{
	public final ShowUpdateDialogTask owner;
	public final TextView statusView;
	public final TextView buttonView;
	public final ProgressBar progressBar;
	public final int position;

	public ConfirmClickListener(ShowUpdateDialogTask owner, TextView view1, TextView view2, ProgressBar bar, int position)
	{
		this.owner = owner;
		this.statusView = view1;
		this.buttonView = view2;
		this.progressBar = bar;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		String url = owner.info.getUrl();
		// The label is built from the update URL before branching, so the download step below can
		// use it.
		String key = AnalyticsUtils.buildLabel(StringDecoder2.decode(new byte[]{}, 235), url, "");
		if(owner.info.getLevel() == 0)
		{
			// type 0 goes straight to the download below
		}
		else if(owner.info.getLevel() == 1)
		{
			Logger.log(StringDecoder2.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 245));
			String packageName = owner.activity.getPackageName();
			DeviceInfo.initialize(owner.activity);
			// A successful open ends the click here; a failed one falls through to the download.
			if(DeviceInfo.tryOpenInApp(packageName))
			{
				return;
			}
		}
		else if(owner.info.getLevel() == 2)
		{
			Logger.log(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 190));
			if(DeviceInfo.openUrl(owner.info.getUrl()))
			{
				return;
			}
		}
		else
		{
			// Levels other than 0, 1 and 2 (for example 3 or -1) return without downloading.
			return;
		}
		// Reached for level 0 and for failed opens at levels 1 and 2. The status view, button view
		// and progress bar are handed over so the dialog can refresh them.
		owner.updateDialog.refreshDownloadButton(owner.activity, key, owner.info, this.statusView, this.buttonView, this.progressBar, this.position);
	}
}
