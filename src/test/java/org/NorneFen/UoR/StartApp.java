package org.NorneFen.UoR;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as its host would, with the stand-in server and GreenMail up on this machine, and
 * prints what the home screen shows. Not part of the test run: mvn test -Dtest=StartApp
 */
public class StartApp extends UniAppTestBase {

    @Test
    public void startTheApp() throws Exception {
        HomeScreen home = HomeScreenTest.homeWithLinks();
        SharedPreferences preferences = home.getSharedPreferences("MyPreferences", 0);
        waitUntil(() -> preferences.contains("uniTwitterTweet"));
        home.findViewById(R.id.leftTwitter).performClick();

        StringBuilder screen = new StringBuilder("Home screen\n  grid:");
        for (int i = 0; i < 4; i++) {
            screen.append(" [").append(((TextView) HomeScreenTest.gridButton(home, i)).getText()).append(']');
        }
        for (int list : new int[] {R.id.sponsor_list, R.id.extra_links_list}) {
            ViewGroup buttons = home.findViewById(list);
            screen.append(list == R.id.sponsor_list ? "\n  sponsors:" : "\n  links:");
            for (int i = 0; i < buttons.getChildCount(); i++) {
                screen.append(" [").append(HomeScreenTest.button(buttons, i).getText().toString().replace('\n', ' ')).append(']');
            }
        }
        screen.append("\n  tweet: ").append(((TextView) home.findViewById(R.id.twitterText)).getText());
        System.out.println(screen);
    }
}
