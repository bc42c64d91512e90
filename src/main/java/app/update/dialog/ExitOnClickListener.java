/*
 * Handles the exit button. It reports an analytics event with the stored choice, keyed by whether
 * the update is forced, and removes any download task for the update URL. It then finishes the
 * activity and terminates the process.
 */
package app.update.dialog;

import android.view.View;

import com.report.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.download.task.DownloadTaskManager;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ExitOnClickListener implements View.OnClickListener
{
	public final ShowUpdateDialogTask owner;
	public final int choice;

	public ExitOnClickListener(ShowUpdateDialogTask owner, int choice)
	{
		this.owner = owner;
		this.choice = choice;
	}

	@Override
	public void onClick(View v)
	{
		Map<String, Object> params;
		String eventId;
		if(owner.info.isForced())
		{
			params = new HashMap<>();
			params.put(StringDecoder.decode(new byte[]{}, 247), this.choice);
			eventId = StringDecoder.decode(new byte[]{}, 82);
		}
		else
		{
			params = new HashMap<>();
			params.put(StringDecoder2.decode(new byte[]{}, 117), this.choice);
			eventId = StringDecoder2.decode(new byte[]{}, 21);
		}
		AnalyticsReporter.reportEventParams(eventId, params);

		// A null manager is skipped because there is no task to remove.
		DownloadTaskManager downloadManager = owner.updateDialog.downloadManager;
		if(downloadManager != null)
		{
			downloadManager.removeTask(owner.info.getUrl());
		}
		owner.activity.finish();
		// System.exit(0) ends the whole process right after finish, so the app closes completely.
		System.exit(0);
	}
}
