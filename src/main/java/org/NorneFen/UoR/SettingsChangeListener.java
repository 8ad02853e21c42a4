/*
 * Reacts to a settings edit before it is saved by setting the preference summary from the new
 * value. For a username or password edit begun by a click, it also stores the value and starts a
 * credentials check through UniDataStore behind a progress dialog. A username must start with
 * letters, or a hint dialog appears. It returns true for every key, so the new value is accepted
 * even after the hint.
 */
package org.NorneFen.UoR;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.NorneFen.UoR.data.FetchStateListener;
import org.NorneFen.UoR.data.UniDataStore;

final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		String stringValue = value.toString();

		if (preference instanceof ListPreference) {
			ListPreference listPreference = (ListPreference) preference;
			int index = listPreference.findIndexOfValue(stringValue);
			// findIndexOfValue gives -1 for a value not in the list, which clears the summary
			// instead of showing an entry.
			preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
		} 
		else if (preference.getKey().equals("password")) {
			if (!TextUtils.isEmpty(stringValue)) {
				// replaceAll takes a regex, so each non-newline character becomes a star: "abc12"
				// shows as "*****".
				String stars = stringValue.replaceAll(".", "*");
				preference.setSummary(stars);
				
				// editingCredentials is set only by clicking username or password, so checks follow
				// those edits only.
				if (SettingsActivity.editingCredentials) {
					if (!SettingsActivity.accountManager.getUsername(preference.getContext()).isEmpty()) {
						UniDataStore uniDataStore = UniDataStore.getInstance(preference.getContext());
						// The preference's context must implement FetchStateListener, or this cast
						// throws.
						uniDataStore.setConnectionListener((FetchStateListener) preference.getContext());
						// The dialog is kept in a static field of SettingsActivity, replacing any
						// earlier one.
						SettingsActivity.progressDialog = new ProgressDialog(preference.getContext());
						SettingsActivity.progressDialog.setMessage("Checking Credentials");
						SettingsActivity.progressDialog.show();
						// The check reads the stored credentials on another thread, so the entered
						// value is stored before it starts.
						PreferenceManager.getDefaultSharedPreferences(preference.getContext()).edit()
								.putString("password", stringValue).commit();
						uniDataStore.startSync(preference.getContext());
					}
				}
			}
		}
		else if (preference.getKey().equals("username")) {
			if (!TextUtils.isEmpty(stringValue)) {
				stringValue = stringValue.toLowerCase();
				// Only the first two characters are checked: "Ab123456" lowers to "ab123456" and
				// passes with "ab", "12345678" fails with "12", and a one-letter name passes.
				String firstTwo = stringValue.substring(0, Math.min(stringValue.length(), 2));
				if (firstTwo.matches("[a-z]+")) {
				
					preference.setSummary(stringValue);
					
					if (SettingsActivity.editingCredentials) {
						// Unlike the password branch, this guards on hasCredentials for the values
						// already stored.
						if (SettingsActivity.accountManager.hasCredentials(preference.getContext())) {
							UniDataStore uniDataStore = UniDataStore.getInstance(preference.getContext());
							uniDataStore.setConnectionListener((FetchStateListener) preference.getContext());
							SettingsActivity.progressDialog = new ProgressDialog(preference.getContext());
							SettingsActivity.progressDialog.setMessage("Checking Credentials");
							SettingsActivity.progressDialog.show();
							PreferenceManager.getDefaultSharedPreferences(preference.getContext()).edit()
									.putString("username", value.toString()).commit();
							uniDataStore.startSync(preference.getContext());
						}
					}
				} 
				else {
					AlertDialog dialog = new AlertDialog.Builder(preference.getContext())
					.setTitle("Uh oh!")
					.setMessage("Looks like you entered your student number instead of your username.  Hint: it follows the format 'ab123456'")
					.setPositiveButton(android.R.string.yes, new HintDialogListener())
					.show();
				}
			}
		}
		else if (preference.getKey().equals("full_name")) {
			if (!TextUtils.isEmpty(stringValue)) {
				preference.setSummary(stringValue);
			}
		}

		return true;
	}
}
