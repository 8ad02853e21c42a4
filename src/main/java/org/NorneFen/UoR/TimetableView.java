/*
 * Activity that shows the timetable list fragment under the title Timetable and sets its list to
 * single-choice.
 */
package org.NorneFen.UoR;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

public class TimetableView extends Activity implements FragmentHost{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_view);
        setTitle("Timetable");
        TimetableListFragment frag = (TimetableListFragment)getFragmentManager().findFragmentById(R.id.timetable_list);
        // The layout must contain a TimetableListFragment with id timetable_list, or frag is null
        // and this line throws.
        frag.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
}
