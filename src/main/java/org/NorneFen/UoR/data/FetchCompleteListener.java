/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package org.NorneFen.UoR.data;

public interface FetchCompleteListener {
	public void onFetchComplete();
}
