/*
 * Handles taps on the sponsor list by reading the tapped entry from the activity's sponsorLinks
 * array and acting on its type. Web types open WebViewActivity with the url and name, and app
 * types launch the package or fall back to its store page. The email type opens a mail chooser,
 * and phone asks for confirmation before calling through CallClickListener. Any other type does
 * nothing beyond marking the row selected.
 */
package org.NorneFen.UoR;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class SponsorClickListener implements AdapterView.OnItemClickListener {
    private SponsorActivity activity;

    SponsorClickListener(SponsorActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position,
            long id) {
        view.setSelected(true);
        // The list position indexes sponsorLinks directly, so the list rows must stay in the same
        // order and count as that array.
        String sponsorName = activity.sponsorLinks[position].name;
        String sponsorType = activity.sponsorLinks[position].type;
        String sponsorLink = activity.sponsorLinks[position].url;
        String sponsorPopupText = activity.sponsorLinks[position].alertText;
        if (sponsorType.equals("url") || sponsorType.equals("web")) {
            Intent webbrowser = new Intent(activity, WebViewActivity.class);
            webbrowser.putExtra("url", sponsorLink);
            webbrowser.putExtra("name", sponsorName);
            activity.startActivity(webbrowser);
        } else if (sponsorType.equals("app")) {
            Intent launchPackage =
                    activity.getPackageManager().getLaunchIntentForPackage(sponsorLink);
            if (launchPackage != null) {
                launchPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchPackage);
            } else {
                Intent storeLink = new Intent(Intent.ACTION_VIEW);
                storeLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeLink.setData(Uri.parse("market://details?id=" + sponsorLink));
                try {
                    activity.startActivity(storeLink);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "No app store found to get " + sponsorName, Toast.LENGTH_LONG).show();
                }
            }
        } else if (sponsorType.equals("email")) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", sponsorLink, null));
            String emailSubject = "Subject";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            activity.startActivity(Intent.createChooser(sendIntent, "Send Email"));
        } else if (sponsorType.equals("phone")) {
            // A missing or empty alert text falls back to a default prompt, so the dialog never
            // shows a blank message.
            if(sponsorPopupText == null || sponsorPopupText.isEmpty())
            {
                sponsorPopupText = "Call this number?";
            }
            new AlertDialog.Builder(activity)
                    .setTitle(sponsorLink)
                    .setMessage(sponsorPopupText)
                    .setPositiveButton("Call", new CallClickListener(activity, sponsorLink))
                    .setNegativeButton(android.R.string.no, new DismissClickListener())
                    .show();
        }
    }
}
