/*
 * Adapter for the four fixed home buttons. Each row is inflated once per position, labelled, given
 * an icon and colour by its label, and wired to a HomeItemClickListener of type "button" that acts
 * on the same label. getItem has no object to return, and an item's id is its position.
 */
package org.NorneFen.UoR;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

public  final class HomeListAdapter extends BaseAdapter {
	private HomeScreen screen;
	/**
	 * This order is the list order; getCount is its length and getView indexes it by position, so
	 * positions run 0 to 3.
	 */
	private String[] labels = { "Email", "Timetable", "Resources", "RUSU" };
	
	public HomeListAdapter(HomeScreen screen) { this.screen = screen; }
	
	@Override
	public final int getCount() { return labels.length; }
	
	@Override
	public final Object getItem(int position) { return null; }
	
	@Override
	public final long getItemId(int position) { return position; }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is built for one position, and its button id becomes that position: a recycled row
		// is reused only for the position it was built for, and any other position gets a new row.
		View row = (convertView != null && convertView.getId() == position) ? convertView : null;
		
		if (row == null) {
			LayoutInflater inflater = screen.getLayoutInflater();
			row = inflater.inflate(R.layout.home_list_item, null);
			
			Button button = (Button) row.findViewById(R.id.button);
			button.setText(labels[position]);
			button.setTextColor(Color.WHITE);
			button.setCompoundDrawablePadding(-80);
			button.setPadding(60, 0, 0, 0);
			
			// Email and Timetable share the darker background, Resources and RUSU the lighter one;
			// any other label would keep the layout's default icon and colour.
			if (labels[position] == "Email") {
				button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.email, 0, 0, 0);
				button.setBackgroundColor(Color.parseColor("#845194"));
			}
			else if (labels[position] == "Timetable") {
				button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calendar, 0, 0, 0);
				button.setBackgroundColor(Color.parseColor("#845194"));
			}
			else if (labels[position] == "Resources") {
				button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.books, 0, 0, 0);
				button.setBackgroundColor(Color.parseColor("#af87bc"));
			}
			else if (labels[position] == "RUSU") {
				button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people, 0, 0, 0);
				button.setBackgroundColor(Color.parseColor("#af87bc"));
			}
			
			button.setId(position);
			// A null target and message suit the button branch, which uses only the label.
			button.setOnClickListener(new HomeItemClickListener(screen, labels[position], "button",  null, null));
		}
		
		return row;
	}
}
