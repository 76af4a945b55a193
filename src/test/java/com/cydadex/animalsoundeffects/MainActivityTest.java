/*
 * Robolectric tests that drive MainActivity by clicking its image views and then inspect the media
 * players those clicks create. setUp installs a create listener that records each player's shadow
 * in order, and the tests check each shadow's state and source resource id. Long presses open an
 * AlertDialog, and the tests read Settings.System RINGTONE to see whether its buttons changed the
 * ringtone. Each test gets a fresh activity, a fresh list and a fresh media info provider from
 * setUp.
 */
package com.cydadex.animalsoundeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * ANIMAL_VIEWS and ANIMAL_SOUNDS are parallel arrays, so index i of the views pairs with index
     * i of the sounds. The loop in the tap test depends on both arrays having the same length and
     * order.
     */
    static final int[] ANIMAL_VIEWS = {
            R.id.beeImageView, R.id.catImageView, R.id.chimpanzeeImageView, R.id.crowImageView,
            R.id.dogImageView, R.id.donkeyImageView, R.id.hippopotamusImageView, R.id.horseImageView,
            R.id.roosterImageView, R.id.dinosaurImageView, R.id.peacockImageView, R.id.pelicanImageView,
            R.id.gooseImageView, R.id.hawkImageView, R.id.baffloImageView};
    static final int[] ANIMAL_SOUNDS = {
            R.raw.bee, R.raw.cat, R.raw.gthh, R.raw.crow, R.raw.dog, R.raw.donkey, R.raw.tgg, R.raw.horse,
            R.raw.df, R.raw.dinosaur, R.raw.peacock, R.raw.pelican, R.raw.goose, R.raw.hawk, R.raw.bafflo};

    /**
     * Shadows are added in creation order, so the last entry is always the newest player, and tap
     * relies on that.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp()
    {
        // Stands for the device's decoder: every sound is known and lasts half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Every MediaPlayer the activity creates is recorded, including any created during setup()
        // on the next line.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private ShadowMediaPlayer tap(int viewId)
    {
        activity.findViewById(viewId).performClick();
        // If the click created no player, this returns an older player, or throws
        // IndexOutOfBoundsException when the list is empty.
        return players.get(players.size() - 1);
    }

    @Test
    public void startsShowingAllFifteenAnimals()
    {
        assertEquals("Animal Sound Effects", activity.getTitle().toString());
        for (int id : ANIMAL_VIEWS) {
            ImageView view = activity.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertTrue(view.getDrawable().getIntrinsicWidth() > 0);
            assertTrue(view.isClickable());
            assertTrue(view.isLongClickable());
        }
    }

    @Test
    public void tapWhileASoundPlaysReleasesItAndPlaysTheTappedAnimal()
    {
        ShadowMediaPlayer previous = null;
        for (int i = 0; i < ANIMAL_VIEWS.length; i++) {
            ShadowMediaPlayer player = tap(ANIMAL_VIEWS[i]);
            assertEquals(ANIMAL_SOUNDS[i], player.getSourceResId());
            assertEquals(State.STARTED, player.getState());
            if (previous != null) {
                // Each new tap must have released the previous player, so only the newest player
                // is ever left un-ended.
                assertEquals(State.END, previous.getState());
            }
            previous = player;
        }
    }

    @Test
    public void finishedSoundIsReleasedAndTheNextTapPlaysAgain()
    {
        ShadowMediaPlayer first = tap(R.id.chimpanzeeImageView);
        // Idling for 600 ms runs past the 500 ms duration from setUp, so playback completes and
        // the finished player must reach END.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(State.END, first.getState());

        ShadowMediaPlayer second = tap(R.id.dogImageView);
        assertEquals(R.raw.dog, second.getSourceResId());
        assertEquals(State.STARTED, second.getState());

        // A bare View has none of the animal ids, so the click must create no player (the count
        // stays 2) and must leave the current sound playing.
        activity.onClick(new View(activity));
        assertEquals(2, players.size());
        assertEquals(State.STARTED, second.getState());
    }

    /** As a device may, the player reports that it plays only a moment after start() returns. */
    @Implements(MediaPlayer.class)
    public static class ShadowLateStartingMediaPlayer extends ShadowMediaPlayer
    {
        @Implementation
        @Override
        protected void start()
        {
            // Posting the start defers it until the main looper runs, so right after a tap the
            // player is not yet STARTED.
            new Handler(Looper.getMainLooper()).post(super::start);
        }
    }

    @Test
    @Config(shadows = ShadowLateStartingMediaPlayer.class)
    public void soundThatReportsPlayingLateIsReleasedWhenItEnds()
    {
        ShadowMediaPlayer first = tap(R.id.beeImageView);
        // Running the posted start makes the late player report that it is playing. Only after
        // that do its 500 ms begin, which the next idle covers.
        ShadowLooper.idleMainLooper();
        assertEquals(State.STARTED, first.getState());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(State.END, first.getState());

        ShadowMediaPlayer second = tap(R.id.catImageView);
        assertEquals(R.raw.cat, second.getSourceResId());
    }

    @Test
    public void leavingTheAppStopsTheSound()
    {
        ShadowMediaPlayer player = tap(R.id.horseImageView);
        // Pausing the activity must release the playing player even though its sound has not
        // finished.
        controller.pause();
        assertEquals(State.END, player.getState());
    }

    private AlertDialog longPress(int viewId)
    {
        // performLongClick returns true only if a long-click listener consumed the press.
        assertTrue(activity.findViewById(viewId).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String ringtone()
    {
        return Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE);
    }

    @Test
    public void longPressAndYesMakeTheAnimalsSoundTheRingtone()
    {
        AlertDialog dialog = longPress(R.id.hippopotamusImageView);
        assertEquals("Ringtone!", Shadows.shadowOf(dialog).getTitle());
        // A long press asks first and must not create any player.
        assertTrue(players.isEmpty());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so that any work posted by the button click runs before the settings are read.
        ShadowLooper.idleMainLooper();
        // The expected value uses the android.resource form of the package and the raw entry name.
        // The hippopotamus view pairs with R.raw.tgg in the arrays.
        assertEquals("android.resource://com.cydadex.animalsoundeffects/raw/tgg", ringtone());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressAndNoLeaveTheRingtoneAsItWas()
    {
        // Seeding a known value lets the test detect any change that the negative button might
        // make.
        Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, "before");
        AlertDialog dialog = longPress(R.id.catImageView);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("before", ringtone());
        assertFalse(dialog.isShowing());
    }
}
