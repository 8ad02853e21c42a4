/*
 * Marker interface with no methods; TimetableView and EmptyFragmentHost implement it.
 */
package org.NorneFen.UoR;

public interface FragmentHost {}
