/*
 * Opens the FAQ list from the personal centre, then taps one question and checks that the screen
 * swaps the list for that question and its answer.
 */
package com.zalvivex.hebei.components.personal;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FaqFragmentTest {
    @Test
    public void listThenAnAnswer() {
        Activity personal = PersonalFragmentTest.personal();
        AppRobot.click(AppRobot.withText(personal, "常见问题"));
        String shown = AppRobot.texts(personal);
        assertTrue(shown.contains("网关与Wi-Fi"));
        assertTrue(shown.contains("如何绑定网关？"));

        // Question and answer come from the same index of faq_title and faq_content, so they stay
        // paired whatever the resource text is.
        String question = personal.getResources().getStringArray(com.zalvivex.hebei.R.array.faq_title)[2];
        String answer = personal.getResources().getStringArray(com.zalvivex.hebei.R.array.faq_content)[2];
        AppRobot.click(AppRobot.withText(personal, question));
        shown = AppRobot.texts(personal);
        assertTrue(shown.contains(question));
        assertTrue(shown.contains(answer));
        // A question other than the tapped one no longer showing means the list was replaced, not
        // expanded in place.
        assertTrue(!shown.contains("什么是家庭网关？"));
    }
}
