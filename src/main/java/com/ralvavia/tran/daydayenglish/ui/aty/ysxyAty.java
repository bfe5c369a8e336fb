/*
 * Shows a full-text legal page: the user agreement when the "tag" extra is "xy", and the privacy
 * policy otherwise, each with a matching toolbar title. Both the toolbar's navigation icon and the
 * home menu item close the screen.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.utils.StatusBarHelper;

public class ysxyAty extends AppCompatActivity {
    private TextView tvContent;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.StatusBarLightMode(this);
        setContentView(R.layout.activity_ysxy_aty);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSupportActionBar(toolbar);
        tvContent = findViewById(R.id.tvContent);
        // The caller must pass a "tag" extra, since it is compared without a null check; any value
        // other than "xy" selects the privacy policy.
        if (getIntent().getStringExtra("tag").equals("xy")) {
            tvContent.setText(getResources().getString(R.string.yhxy));
            toolbar.setTitle("《用户协议》");
        } else {
            tvContent.setText(getResources().getString(R.string.yszc));
            toolbar.setTitle("《隐私政策》");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the item is still passed on to the superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
