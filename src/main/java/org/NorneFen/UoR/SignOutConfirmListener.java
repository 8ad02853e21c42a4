/*
 * Signs the user out when the confirm button is pressed. It clears the name, username and password
 * fields in the login category and resets the sign-in and email-sync values in the MyPreferences
 * file. It then deletes every stored email and timetable entry from Realm in one transaction. The
 * fragment's login category must hold all three fields, or the calls on them throw.
 */
package org.NorneFen.UoR;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;

import io.realm.Realm;
import io.realm.RealmResults;

import org.NorneFen.UoR.data.UniDataStore;
import org.NorneFen.UoR.data.model.Email;

final class SignOutConfirmListener implements DialogInterface.OnClickListener {
	private SettingsFragment fragment;
	
	SignOutConfirmListener(SettingsFragment fragment) { this.fragment = fragment; }
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PreferenceCategory loginCategory = (PreferenceCategory) fragment.findPreference("login");
		EditTextPreference nameEtPref = (EditTextPreference) loginCategory.findPreference("full_name");
		EditTextPreference userEtPref = (EditTextPreference) loginCategory.findPreference("username");
		EditTextPreference passEtPref = (EditTextPreference) loginCategory.findPreference("password");
		
		// Both summary and stored text are cleared, so each field shows empty.
		nameEtPref.setSummary(null);
		nameEtPref.setText(null);
		userEtPref.setSummary(null);
		userEtPref.setText(null);
		passEtPref.setSummary(null);
		passEtPref.setText(null);
			
		loginCategory.removePreference(nameEtPref);
		loginCategory.removePreference(userEtPref);
		loginCategory.removePreference(passEtPref);
			
		loginCategory.addPreference(nameEtPref);
		loginCategory.addPreference(userEtPref);
		loginCategory.addPreference(passEtPref);
			
		UniDataStore uniDataStore = SettingsActivity.accountManager;
		Context context = fragment.getActivity(); 
			
		SharedPreferences prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("hasSyncedEmail", false);
		editor.putString("lastEmailSync", null);
		// A null string value removes the key from this file, the same as calling remove.
		editor.putString("password", null);
		editor.putString("full_name", null);
		editor.putString("username", null);
		editor.commit();
			
		Realm realmObject = Realm.getInstance(context);
			
		// Both result sets are queried first and cleared inside one transaction, so emails and
		// timetable entries are deleted together or not at all.
		RealmResults<Email> realmEmails = realmObject.where(Email.class).findAll();
        RealmResults<TimetableDatabase> realmTimetable = realmObject.where(TimetableDatabase.class).findAll();
	        
		realmObject.beginTransaction();
			
		realmEmails.clear();
        realmTimetable.clear();
			
		realmObject.commitTransaction();
			
		UniDataStore.logUnreadCount(realmObject);
		// The Realm instance is closed only after logUnreadCount has used it.
		realmObject.close();
	}
}
