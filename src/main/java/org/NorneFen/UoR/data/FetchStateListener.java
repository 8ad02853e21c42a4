/*
 * Callback interface whose single method receives one boolean giving the new state.
 */
package org.NorneFen.UoR.data;

public interface FetchStateListener {
	public void onFetchStateChanged(boolean state);
}
