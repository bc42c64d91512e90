/*
 * Handles the dismiss button of the update dialog. It reports an analytics event carrying the
 * stored choice, with the event name and parameter key chosen by whether the update is forced. It
 * then drops any download task for the update URL and closes the dialog, leaving the activity
 * running.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;

import com.report.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.download.task.DownloadTaskManager;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DismissClickListener implements View.OnClickListener
{
	public final ShowUpdateDialogTask owner;
	public final int choice;
	public final Dialog dialog;

	public DismissClickListener(ShowUpdateDialogTask owner, int choice, Dialog dialog)
	{
		this.owner = owner;
		this.choice = choice;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Map<String, Object> paramsMap;
		String eventId;
		// Both branches map the same choice value and differ only in key and event name.
		if(owner.info.isForced())
		{
			paramsMap = new HashMap<>();
			paramsMap.put(StringDecoder.decode(new byte[]{}, 160), this.choice);
			eventId = StringDecoder2.decode(new byte[]{}, 189);
		}
		else
		{
			paramsMap = new HashMap<>();
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 111), this.choice);
			eventId = StringDecoder2.decode(new byte[]{}, 246);
		}
		AnalyticsReporter.reportEventParams(eventId, paramsMap);

		DownloadTaskManager downloadManager = owner.updateDialog.downloadManager;
		// The download manager can be null, for example before any download was started; then
		// there is nothing to cancel.
		if(downloadManager != null)
		{
			downloadManager.removeTask(owner.info.getUrl());
		}
		this.dialog.dismiss();
	}
}
