package org.NorneFen.UoR.emails;

/**
 * A callback interface that all activities containing an EmailsListFragment must implement. This mechanism allows activities to be notified of item selections.
 */
public interface OnEmailSelectedListener {
	/**
	 * Callback for when an item has been selected.
	 */
	public void onEmailSelected(long id);
}
