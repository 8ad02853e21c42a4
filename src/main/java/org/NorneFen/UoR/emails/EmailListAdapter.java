package org.NorneFen.UoR.emails;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.NorneFen.UoR.R;
import org.NorneFen.UoR.data.model.Email;

/// Email List Adapter
public final class EmailListAdapter extends ArrayAdapter {

	/// The layout inflater used to expand our views
	private final LayoutInflater inflater;

	/**
	 * Constructor.
	 * 
	 * @param context - The current context.
	 */
	public EmailListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_activated_1);

		// Cache the LayoutInflate member to use for inflating item layouts.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reloads the items of this adapter from the database, newest first, unless the given list is null.
	 * 
	 * @param data - The new list of items.
	 */
	public final void reloadEmails(List data) {
		clear();
		if (data != null) {
			Realm realm = Realm.getInstance(getContext());
			RealmResults<Email> results = realm.where(Email.class).findAllSorted("sentAt", false);
			for (int i = 0; i < results.size(); i++) {
				add(results.get(i));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.email_item, parent, false);
		} else {
			view = convertView;
		}

		Email item = (Email) getItem(position);
		if (item.isUnread()) {
			((TextView) view.findViewById(R.id.tv_label)).setTextColor(Color.parseColor("#964BA0"));
		} else {
			((TextView) view.findViewById(R.id.tv_label)).setTextColor(Color.parseColor("#000000"));
		}
		((TextView) view.findViewById(R.id.tv_label)).setText(item.getFromAddress());
		((TextView) view.findViewById(R.id.tv_id)).setText(item.getSubject());
		((TextView) view.findViewById(R.id.tv_since)).setText(DateUtils.getRelativeTimeSpanString(item.getSentAt().getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
		return view;
	}
}
