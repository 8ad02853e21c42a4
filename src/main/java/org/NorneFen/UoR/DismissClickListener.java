/*
 * Dialog button handler that does nothing, used where a button should only close the dialog.
 */
package org.NorneFen.UoR;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) { } // Do Nothing
}
