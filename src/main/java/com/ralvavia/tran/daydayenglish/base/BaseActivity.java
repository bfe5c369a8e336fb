package com.ralvavia.tran.daydayenglish.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvavia.tran.daydayenglish.R;

/**
 * The main screens' activity base: shows getLayoutResId() and calls initView(); with enableBack()
 * the layout's toolbar gets a back arrow that closes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
    }

    protected abstract int getLayoutResId();

    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (enableBack() && toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected boolean enableBack() {
        return false;
    }
}
