/*
 * Starts the update for the owning task by passing its activity, update info and showNow flag to
 * its update dialog.
 */
package app.update.dialog;

public class CallbackRunnable implements Runnable
{
	public final ShowUpdateDialogTask owner;

	public CallbackRunnable(ShowUpdateDialogTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.updateDialog.startUpdate(owner.activity, owner.info, owner.showNow);
	}
}
