/*
 * Shows the settings screen: the installed version name plus five actions for rating, sharing, the
 * privacy link, an update check and tips. The rate, share, privacy and update handlers each keep
 * their own 800 ms debounce timestamp. Rate, privacy and update run only when
 * AdManager.isNetworkAvailable reports a connection. No ads are shown here.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.state.AdManager;

import com.drarovex.tools.emote.ffroyaldance.R;

import androidx.appcompat.app.AppCompatActivity;

import ads.SettingsUpdateListener;

import update.UpdateChecker;

/**
 * Displays the settings screen with the app version and options to rate and share
 * the app, open the privacy policy, check for updates and read tips.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Starting last-click time for each debounced listener, so the first tap always passes the 800
     * ms check.
     */
    public static final int DEFAULT_VALUE = 0;

    public ImageView backButton;
    public TextView versionText;
    public LinearLayout rateLayout, shareLayout, privacyLayout, updateLayout, tipsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));

        setContentView(R.layout.activity_settings);

        backButton = findViewById(R.id.iv_back);
        versionText = findViewById(R.id.tv_version);
        rateLayout = findViewById(R.id.ll_rate);
        shareLayout = findViewById(R.id.ll_share);
        privacyLayout = findViewById(R.id.ll_privacy);
        updateLayout = findViewById(R.id.ll_update);
        tipsLayout = findViewById(R.id.ll_tips);

        try {

            String packageName = getPackageName();
            // Flags 0 ask for the basic package info only. A versionName of "1.2" gives "App
            // Version : 1.2". If the own package is not found, the text keeps its layout default.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;

            String versionText = "App Version : " + versionName;
            // The local versionText shadows the field, which is why the field is reached through
            // this.
            this.versionText.setText(versionText);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Unlike the emote screen, back here does not touch the ad counter.
        backButton.setOnClickListener(v -> onBackPressed());


        rateLayout.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = DEFAULT_VALUE;

            @Override
            public void onClick(View v) {

                // The press animation plays before the debounce check, so ignored taps still
                // animate. The privacy and update handlers animate only after the check.
                rateLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.press));

                // Preventing multiple clicks, using threshold of 0.8 sec
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // When offline, rating does nothing and shows no message.
                if (AdManager.isNetworkAvailable(SettingsActivity.this)) {
                    try {
                        // The market: scheme opens the store app. If no app handles it, the web
                        // URL is opened instead, and that second call sits outside the try block.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }

            }
        });

        // Same share text and Play Store link as the emote screen, but debounced and without an
        // animation.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = DEFAULT_VALUE;

            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 0.8 sec
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check Our new FFF FF ToolKit app get emotes for free you can download our app from below given link :\n " + appLink);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = DEFAULT_VALUE;

            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 0.8 sec
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                privacyLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.press));

                // The check happens before the intent is built, so when offline only the toast
                // appears.
                if (AdManager.isNetworkAvailable(SettingsActivity.this)) {
                    try {
                        Uri uri = Uri.parse("https://privacy-policy.example/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK puts the browser in its own task. A failure, such as no app
                        // able to open the link, is told to the user.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SettingsActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(SettingsActivity.this, "No app found to open the privacy policy.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SettingsActivity.this, "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateLayout.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = DEFAULT_VALUE;

            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 0.8 sec
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                updateLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.press));

                if (AdManager.isNetworkAvailable(SettingsActivity.this)) {
                    // A new checker is made on each accepted tap. The listener is set before
                    // check() so that the result reaches SettingsUpdateListener.
                    UpdateChecker checker = new UpdateChecker(SettingsActivity.this);
                    checker.updateListener = new SettingsUpdateListener(SettingsActivity.this);
                    checker.check();
                } else {
                    Toast.makeText(SettingsActivity.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                }

            }

        });


        // Tips has no debounce and needs no network, so fast taps can open several TipsActivity
        // screens.
        tipsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(SettingsActivity.this, TipsActivity.class));

            }


        });

    }
}
