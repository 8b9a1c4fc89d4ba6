/*
 * Drives the app end to end under Robolectric. Each test starts whichever activity the manifest
 * marks as launcher, casts it to SlideActivity, then clicks its views and reads the picture, texts
 * and enabled states. Pictures are compared by the drawable resource they were created from, so
 * article order is checked as fot_00 through fot_04. Comment tests go through the real
 * AlertDialog, typing into its custom view, pressing a button and draining the main looper before
 * asserting.
 */
package quh.surpipa.breezzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app's jobs, from its start through the manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as the launcher icon does. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        // Resolved from the manifest's MAIN/LAUNCHER filter; with no such entry it returns null
        // and the next line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("quh.surpipa.breezzy");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so views are attached
        // and clickable before any test touches them.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    private static SlideActivity open() throws Exception {
        // The cast throws ClassCastException if the launcher entry names any other activity.
        return (SlideActivity) launch().get();
    }

    private static int picture(SlideActivity activity) {
        // Robolectric records the resource id a drawable was loaded from, which lets tests compare
        // pictures by id rather than by bitmap.
        return shadowOf(activity.slideImageView.getDrawable()).getCreatedFromResId();
    }

    private static Dialog openCommentDialog(SlideActivity activity) {
        activity.commentButton.performClick();
        // Returns the most recently shown dialog, so it must be read right after the click.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the comment dialog, types the text and presses the given button. */
    private static void comment(SlideActivity activity, String text, int button) {
        Dialog dialog = openCommentDialog(activity);
        // The first child of the dialog's custom panel is taken as the input field; any other view
        // there makes the cast fail.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        input.setText(text);
        ((AlertDialog) dialog).getButton(button).performClick();
        // Button handlers may post work to the main looper; idling runs it so the comment view is
        // updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnArticleThreeWithBothButtonsEnabled() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        SlideActivity activity = (SlideActivity) controller.get();
        assertTrue(activity.headerTextView.getText().toString().startsWith("Мэйуэзер предложил помощь"));
        // The app opens on fot_03, one before the last picture, so both directions have somewhere
        // to go.
        assertEquals(R.drawable.fot_03, picture(activity));
        assertTrue(activity.newsTextView.getText().length() > 0);
        assertEquals("", activity.commentTextView.getText().toString());
        assertTrue(activity.backButton.isEnabled());
        assertTrue(activity.nextButton.isEnabled());
        // onCreate reports the AppMetrica event again on a recreation.
        controller.recreate();
    }

    @Test
    public void nextStopsOnTheLastArticle() throws Exception {
        SlideActivity activity = open();
        activity.nextButton.performClick();
        // From fot_03 one step reaches fot_04, the last picture, which disables next, so the
        // repeated click below changes nothing.
        assertEquals(R.drawable.fot_04, picture(activity));
        assertFalse(activity.nextButton.isEnabled());
        assertTrue(activity.backButton.isEnabled());
        activity.nextButton.performClick();
        assertEquals(R.drawable.fot_04, picture(activity));
        activity.backButton.performClick();
        assertEquals(R.drawable.fot_03, picture(activity));
        assertTrue(activity.nextButton.isEnabled());
    }

    @Test
    public void backStopsOnTheFirstArticle() throws Exception {
        SlideActivity activity = open();
        activity.backButton.performClick();
        activity.backButton.performClick();
        // From fot_03 two steps back give fot_01, where back is still enabled; one more reaches
        // fot_00 and disables it.
        assertEquals(R.drawable.fot_01, picture(activity));
        assertTrue(activity.backButton.isEnabled());
        activity.backButton.performClick();
        assertEquals(R.drawable.fot_00, picture(activity));
        assertFalse(activity.backButton.isEnabled());
        activity.backButton.performClick();
        assertEquals(R.drawable.fot_00, picture(activity));
        activity.nextButton.performClick();
        assertEquals(R.drawable.fot_01, picture(activity));
        assertTrue(activity.backButton.isEnabled());
    }

    @Test
    public void commentStaysWithItsOwnArticle() throws Exception {
        SlideActivity activity = open();
        TextView title = openCommentDialog(activity).findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.dialog_header_msg), title.getText().toString());
        comment(activity, "Отличный бой", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Отличный бой", activity.commentTextView.getText().toString());
        activity.nextButton.performClick();
        // A new article starts with an empty comment, and each article shows its own again when
        // the user returns to it.
        assertEquals("", activity.commentTextView.getText().toString());
        comment(activity, "Вальядолид", DialogInterface.BUTTON_POSITIVE);
        activity.backButton.performClick();
        assertEquals("Отличный бой", activity.commentTextView.getText().toString());
        activity.nextButton.performClick();
        assertEquals("Вальядолид", activity.commentTextView.getText().toString());
    }

    @Test
    public void noKeepsTheCommentAndAnEmptyFieldClearsIt() throws Exception {
        SlideActivity activity = open();
        comment(activity, "Первый", DialogInterface.BUTTON_POSITIVE);
        comment(activity, "Второй", DialogInterface.BUTTON_NEGATIVE);
        // The negative button discards the typed text, so the saved comment stays.
        assertEquals("Первый", activity.commentTextView.getText().toString());
        comment(activity, "", DialogInterface.BUTTON_POSITIVE);
        // Saving an empty field replaces the comment with an empty string rather than being
        // ignored.
        assertEquals("", activity.commentTextView.getText().toString());
    }

    @Test
    public void viewInfoOpensItsScreenAndBackReturns() throws Exception {
        SlideActivity activity = open();
        activity.viewInfoTextView.performClick();
        // Robolectric only records the intent instead of starting the activity; it is built into a
        // real ViewInfoActivity below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewInfoActivity.class.getName(), started.getComponent().getClassName());
        ViewInfoActivity info = Robolectric.buildActivity(ViewInfoActivity.class, started).setup().get();
        // The first child of the content frame is the inflated layout's root, expected here to be
        // the text view itself.
        TextView text = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(info.getString(R.string.view_info_text), text.getText().toString());
        info.onBackPressed();
        assertTrue(info.isFinishing());
        // Finishing the info screen leaves the slide screen alive, so back returns to it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyLeavesTheApp() throws Exception {
        SlideActivity activity = open();
        activity.onBackPressed();
        // Back on the slide screen finishes it rather than being consumed.
        assertTrue(activity.isFinishing());
    }
}
