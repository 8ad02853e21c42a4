package org.NorneFen.UoR;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Used to contain timetable data for this user
 */
public final class TimetableAdapter extends ArrayAdapter {


    /**
     * Used to inflate the layout
     */
    private final LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param context the context used to get the layout inflater
     */
    public TimetableAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_activated_1);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Used to populate the TimetableAdapter with data from the database
     *
     * @param timetable nothing is loaded when this is null
     */
    public final void reloadTimetable(List timetable) {
        this.clear();
        if (timetable != null) {
            Realm realm = Realm.getInstance(getContext());
            RealmResults<TimetableDatabase> lectures = realm.where(TimetableDatabase.class).findAllSorted("date", true);
            if (null != lectures) {
                for (int i = 0; i < lectures.size(); i++) {
                    final TimetableDatabase lecture = lectures.get(i);
                    if(lecture != null && lecture.isValid()) {
                        this.add(lecture);
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.timetable_item, parent, false);
        } else {
            view = convertView;
        }
        // Get the Timetable object located at this position in the list
        final TimetableDatabase lecture = (TimetableDatabase) getItem(position);
        // If the data is valid, display it
        if (lecture != null && lecture.isValid()) {
            // Create the date format
            final SimpleDateFormat format = new SimpleDateFormat("EEE dd MMM");
            // Use the date format to get the date text for the timetable item
            String timetableDateString = format.format(lecture.getDate());
            // Always show first date
            if (position == 0) {
                ((TextView) view.findViewById(R.id.timetable_date))
                        .setVisibility(View.VISIBLE);
            }
            if (position > 0) {
                TimetableDatabase previousLecture = (TimetableDatabase) getItem(position - 1);
                final String previousLectureDateString = format.format(previousLecture.getDate());
                TextView textView = ((TextView) view.findViewById(R.id.timetable_date));
                if (timetableDateString.equals(previousLectureDateString)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
            // Set the text to the date and display it
            ((TextView) view.findViewById(R.id.timetable_date)).setText(timetableDateString);
            ((TextView) view.findViewById(R.id.timetable_label)).setText(lecture.getTitle());
            ((TextView) view.findViewById(R.id.timetable_location)).setText(
                    lecture.getLocation());
            String descriptionText = lecture.getDescription();
            descriptionText = descriptionText.replaceAll("\n", "");
            ((TextView) view.findViewById(R.id.timetable_description)).setText(
                    descriptionText);
            String timeText = lecture.getTimeStart()
                    + " - " + lecture.getTimeEnd();
            ((TextView) view.findViewById(R.id.timetable_time)).setText(timeText);
        }
        return view;
    }
}
