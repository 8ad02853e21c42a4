/*
 * Inflates the compose form for NewEmailActivity and holds no state of its own; SendEmailTask
 * reads the form's text fields before sending.
 */
package org.NorneFen.UoR.emails;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.NorneFen.UoR.R;

/**
 * A placeholder fragment containing a simple view.
 */
public final class NewEmailFragment extends Fragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached to the container here, because the fragment manager adds the view itself.
		View rootView = inflater.inflate(R.layout.fragment_new_email, container, false);
		return rootView;
	}
}
