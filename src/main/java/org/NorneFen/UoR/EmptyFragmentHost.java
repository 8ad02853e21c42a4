/*
 * Implements FragmentHost, which declares no methods, so this class adds no behaviour.
 */
package org.NorneFen.UoR;

final class EmptyFragmentHost implements FragmentHost {}
