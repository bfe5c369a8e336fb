/*
 * Shows one article passed as a serialized AVObject string in the "obj" extra: its title in the
 * toolbar, an optional image and its content text.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.leancloud.AVObject;

import com.bumptech.glide.Glide;
import com.ralvavia.tran.daydayenglish.R;

/**
 * 文本文章: 标题, 图片(有 image_url 时), 正文
 */
public class TextAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_aty);
        // parseAVObject rebuilds the object from its string form, and the title, image_url and
        // content fields are then read from it.
        AVObject object = AVObject.parseAVObject(getIntent().getStringExtra("obj"));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(object.getString("title"));
        // It is set as the action bar so the up arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView imgBg = findViewById(R.id.imgBg);
        String imageUrl = object.getString("image_url");
        // A null or empty image_url hides the image view completely instead of showing the error
        // drawable.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(this).load(imageUrl)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.picture)
                    .into(imgBg);
        } else {
            imgBg.setVisibility(View.GONE);
        }
        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(object.getString("content"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Other items fall through to the default handling, and home reaches it too after finish.
        return super.onOptionsItemSelected(item);
    }
}
