package org.NorneFen.UoR.emails;

import android.content.AsyncTaskLoader;
import android.content.Context;

import io.realm.Realm;

import java.util.List;

import org.NorneFen.UoR.data.model.Email;

public final class EmailsLoader extends AsyncTaskLoader {
	private List emails;

	public EmailsLoader(Context context) {
		super(context);
	}

	@Override
	public final void deliverResult(Object data) {
		deliverEmails((List) data);
	}

	@Override
	public final Object loadInBackground() {
		System.out.println("DataListLoader.loadInBackground");
		return Realm.getInstance(getContext()).where(Email.class).findAllSorted("sentAt", false);
	}

	@Override
	protected final void onReset() {
		// Ensure the loader is stopped
		super.onReset();
		onStopLoading();
		// At this point we can release the resources associated with 'apps' if needed.
		if (emails != null) {
			// We don't have a cursor to close, so just set to null.
			emails = null;
		}
	}

	@Override
	protected final void onStartLoading() {
		if (emails != null) {
			// If we currently have a result available, deliver it immediately.
			deliverEmails(emails);
		}
		if (takeContentChanged() || emails == null) {
			// If the data has changed since the last time it was loaded or is not currently available, start a load.
			forceLoad();
		}
	}

	@Override
	protected final void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	private void deliverEmails(List emails) {
		// The result is kept even if the loader was reset.
		isReset();

		this.emails = emails;

		// If the Loader is currently started, deliver the result.
		if (isStarted()) {
			super.deliverResult(emails);
		}
	}

}
