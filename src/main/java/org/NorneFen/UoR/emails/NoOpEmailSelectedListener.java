/*
 * Ignores selections and stands in as the listener while EmailsListFragment is detached from its
 * activity.
 */
package org.NorneFen.UoR.emails;

final class NoOpEmailSelectedListener implements OnEmailSelectedListener {
	@Override
	public final void onEmailSelected(long id) {
	}
}
