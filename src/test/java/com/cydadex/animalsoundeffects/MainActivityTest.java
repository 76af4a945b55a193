package com.cydadex.animalsoundeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    static final int[] ANIMAL_VIEWS = {
            R.id.beeImageView, R.id.catImageView, R.id.chimpanzeeImageView, R.id.crowImageView,
            R.id.dogImageView, R.id.donkeyImageView, R.id.hippopotamusImageView, R.id.horseImageView,
            R.id.roosterImageView, R.id.dinosaurImageView, R.id.peacockImageView, R.id.pelicanImageView,
            R.id.gooseImageView, R.id.hawkImageView, R.id.baffloImageView};

    @Test
    public void startsShowingAllFifteenAnimals()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Animal Sound Effects", activity.getTitle().toString());
        for (int id : ANIMAL_VIEWS) {
            ImageView view = (ImageView) activity.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertTrue(view.getDrawable().getIntrinsicWidth() > 0);
            assertTrue(view.isClickable());
            assertTrue(view.isLongClickable());
        }
    }
}
