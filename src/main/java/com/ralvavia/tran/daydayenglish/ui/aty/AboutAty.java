/*
 * Shows the about screen: a toolbar whose navigation button closes the activity, and a version
 * line built from the installed package's versionName.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvavia.tran.daydayenglish.R;

/**
 * About: the app's name and version.
 */
public class AboutAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_aty);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is not made the action bar, so its navigation tap is handled here by
        // finishing the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays empty if the package lookup throws, so the version line is still set, with an
        // empty name.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tvVersion = findViewById(R.id.tvVersion);
        // about_version is a format string that takes the version name as its one argument.
        tvVersion.setText(getString(R.string.about_version, versionName));
    }
}
