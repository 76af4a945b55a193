/*
 * Shows a set of animal image views where a tap plays that animal's raw sound and a long press
 * opens a dialog offering to make the sound the default ringtone. onCreate inflates the layout and
 * calls intiailizeViews, which registers the activity as both click and long-click listener on
 * every view. onClick maps each view id to a raw resource id for PlaySound, and onLongClick maps
 * the same ids to resource names for alertDialog. The mPlayer field is the shared playback state:
 * PlaySound creates it, while the completion listener and onPause release it and set it back to
 * null. Because the tap and ringtone paths are separate if-chains, a new animal must be added to
 * both with a matching resource.
 */
package com.cydadex.animalsoundeffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Our only Activity
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * The fifteen view fields are only assigned in intiailizeViews; the handlers pick the tapped
     * view by comparing ids, never through these references.
     */
    private ImageView beeImageView;
    private ImageView catImageView;
    private ImageView chimpanzeeImageView;
    private ImageView crowImageView;
    private ImageView dogImageView;
    private ImageView donkeyImageView;
    private ImageView hippopotamusImageView;
    private ImageView horseImageView;
    private ImageView roosterImageView;
    private ImageView dinosaurImageView;
    private ImageView peacockImageView;
    private ImageView pelicanImageView;
    private ImageView gooseImageView;
    private ImageView hawkImageView;
    private ImageView baffloImageView;
    /**
     * At most one player is held at a time; every path that releases it also sets it to null, and
     * PlaySound relies on that null to decide whether to create a new player.
     */
    private MediaPlayer mPlayer = null;
    private RingtoneManager manager;
    /**
     * Set only in the dialog's Yes handler, so it holds the URI of the last sound chosen as
     * ringtone.
     */
    private Uri uri;


    //Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before intiailizeViews, because findViewById searches the inflated layout;
        // without it each lookup would return null and the first setOnClickListener call would
        // throw.
        setContentView(R.layout.activity_main);

        intiailizeViews(); // calls method to initialize views

    }

    /**
     * Each name must equal the file name of the raw resource that onClick plays for the same view,
     * because alertDialog builds the ringtone URI from it; for example, the chimpanzee view passes
     * "gthh", matching R.raw.gthh below.
     */
    @Override
    public boolean onLongClick(View v) {


        if (v.getId()==R.id.beeImageView) {
            alertDialog(this,"bee");

        }
        else if (v.getId()==R.id.catImageView)
        {
            alertDialog(this,"cat");
        }
        else if (v.getId()==R.id.chimpanzeeImageView)
        {
            alertDialog(this,"gthh");
        }
        else if (v.getId()==R.id.crowImageView)
        {
            alertDialog(this,"crow");
        }
        else if (v.getId()==R.id.dogImageView)
        {
            alertDialog(this,"dog");
        }
        else if (v.getId()==R.id.donkeyImageView)
        {
            alertDialog(this,"donkey");
        }
        else if (v.getId()==R.id.hippopotamusImageView)
        {
            alertDialog(this,"tgg");
        }
        else if (v.getId()==R.id.horseImageView)
        {
            alertDialog(this,"horse");
        }
        else if (v.getId()==R.id.roosterImageView)
        {
            alertDialog(this,"df");
        }
        else if (v.getId()==R.id.dinosaurImageView)
        {
            alertDialog(this,"dinosaur");
        }
        else if (v.getId()==R.id.peacockImageView)
        {
            alertDialog(this,"peacock");
        }
        else if (v.getId()==R.id.pelicanImageView)
        {
            alertDialog(this,"pelican");
        }
        else if (v.getId()==R.id.gooseImageView)
        {
            alertDialog(this,"goose");
        }
        else if (v.getId()==R.id.hawkImageView)
        {
            alertDialog(this,"hawk");
        }
        else if (v.getId()==R.id.baffloImageView)
        {
            alertDialog(this,"bafflo");
        }

        // Returning true, even for an id no branch matched, consumes the long press, so Android
        // does not also deliver onClick and the sound does not play under the dialog.
        return true;
    }

    /**
     * A view id that matches no branch simply plays nothing.
     */
    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.beeImageView)
        {
            PlaySound(R.raw.bee);
        }
        else if (v.getId()==R.id.catImageView)
        {
            PlaySound(R.raw.cat);
        }
        else if (v.getId()==R.id.chimpanzeeImageView)
        {
            PlaySound(R.raw.gthh);
        }
        else if (v.getId()==R.id.crowImageView)
        {
            PlaySound(R.raw.crow);
        }
        else if (v.getId()==R.id.dogImageView)
        {
            PlaySound(R.raw.dog);
        }
        else if (v.getId()==R.id.donkeyImageView)
        {
            PlaySound(R.raw.donkey);
        }
        else if (v.getId()==R.id.hippopotamusImageView)
        {
            PlaySound(R.raw.tgg);
        }
        else if (v.getId()==R.id.horseImageView)
        {
            PlaySound(R.raw.horse);
        }
        else if (v.getId()==R.id.roosterImageView)
        {
            PlaySound(R.raw.df);
        }
        else if (v.getId()==R.id.dinosaurImageView)
        {
            PlaySound(R.raw.dinosaur);
        }
        else if (v.getId()==R.id.peacockImageView)
        {
            PlaySound(R.raw.peacock);
        }
        else if (v.getId()==R.id.pelicanImageView)
        {
            PlaySound(R.raw.pelican);
        }
        else if (v.getId()==R.id.gooseImageView)
        {
            PlaySound(R.raw.goose);
        }
        else if (v.getId()==R.id.hawkImageView)
        {
            PlaySound(R.raw.hawk);
        }
        else if (v.getId()==R.id.baffloImageView)
        {
            PlaySound(R.raw.bafflo);
        }



    }

    /**
     * Every view gets this activity as its listener, so all input is routed through the two
     * id-matching handlers above; each lookup assumes the id exists in activity_main.
     */
    private void intiailizeViews()
    {
        beeImageView = findViewById(R.id.beeImageView);
        beeImageView.setOnClickListener(this);
        beeImageView.setOnLongClickListener(this);

        catImageView = findViewById(R.id.catImageView);
        catImageView.setOnClickListener(this);
        catImageView.setOnLongClickListener(this);

        chimpanzeeImageView = findViewById(R.id.chimpanzeeImageView);
        chimpanzeeImageView.setOnClickListener(this);
        chimpanzeeImageView.setOnLongClickListener(this);

        crowImageView = findViewById(R.id.crowImageView);
        crowImageView.setOnClickListener(this);
        crowImageView.setOnLongClickListener(this);

        dogImageView = findViewById(R.id.dogImageView);
        dogImageView.setOnClickListener(this);
        dogImageView.setOnLongClickListener(this);

        donkeyImageView = findViewById(R.id.donkeyImageView);
        donkeyImageView.setOnClickListener(this);
        donkeyImageView.setOnLongClickListener(this);

        hippopotamusImageView = findViewById(R.id.hippopotamusImageView);
        hippopotamusImageView.setOnClickListener(this);
        hippopotamusImageView.setOnLongClickListener(this);

        horseImageView = findViewById(R.id.horseImageView);
        horseImageView.setOnClickListener(this);
        horseImageView.setOnLongClickListener(this);

        roosterImageView = findViewById(R.id.roosterImageView);
        roosterImageView.setOnClickListener(this);
        roosterImageView.setOnLongClickListener(this);

        dinosaurImageView = findViewById(R.id.dinosaurImageView);
        dinosaurImageView.setOnClickListener(this);
        dinosaurImageView.setOnLongClickListener(this);

        peacockImageView = findViewById(R.id.peacockImageView);
        peacockImageView.setOnClickListener(this);
        peacockImageView.setOnLongClickListener(this);

        pelicanImageView = findViewById(R.id.pelicanImageView);
        pelicanImageView.setOnClickListener(this);
        pelicanImageView.setOnLongClickListener(this);

        gooseImageView = findViewById(R.id.gooseImageView);
        gooseImageView.setOnClickListener(this);
        gooseImageView.setOnLongClickListener(this);

        hawkImageView = findViewById(R.id.hawkImageView);
        hawkImageView.setOnClickListener(this);
        hawkImageView.setOnLongClickListener(this);

        baffloImageView = findViewById(R.id.baffloImageView);
        baffloImageView.setOnClickListener(this);
        baffloImageView.setOnLongClickListener(this);
    }

    /**
     * If no player exists, a new one is created and started. If one is still playing, it is
     * stopped, released and replaced, so a new tap cuts off the current sound. completeMediaPlay
     * must follow each create, because the completion listener belongs to a single MediaPlayer
     * instance and has to be attached again to every new one.
     */
    private void PlaySound(Integer sound)
    {
        if (mPlayer == null)
        {
            mPlayer = MediaPlayer.create(this, sound);
            mPlayer.start();
            completeMediaPlay();
        }
        else if (mPlayer.isPlaying())
        {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mPlayer = MediaPlayer.create(this, sound);
            mPlayer.start();
            completeMediaPlay();
        }
    }

    /**
     * When playback ends, the listener stops and releases the player and clears the field, so the
     * next tap goes through the null branch of PlaySound. The listener works on the field rather
     * than its mp argument; both refer to the same object as long as the field has not been
     * replaced.
     */
    private void completeMediaPlay()
    {
        if (mPlayer!=null)
        {
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
            });
        }
    }
    private void alertDialog(final Context context, final String soundname) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Ringtone!");
        alert.setMessage("Do you want to set this Sound As a ringtone?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // The URI is built only when the user accepts, using the soundname captured when
                // the dialog was created.
                uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundname);
                manager = new RingtoneManager(context);
                // This writes a system setting, so the app needs permission to modify system
                // settings or the call fails.
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

            }
        });
        // show returns at once; the choice arrives later through the button listeners above, after
        // onLongClick has already returned.
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Releasing here stops any sound when the activity leaves the foreground and frees the
     * player's resources. Clearing the field means the first tap after the user returns creates a
     * new player instead of using a released one.
     */
    @Override
    protected void onPause() {

        super.onPause();

        if (mPlayer!=null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

    }

}
