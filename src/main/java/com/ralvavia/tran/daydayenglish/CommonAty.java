/*
 * Builds a vertical list of ImgTxtButtonH rows from CommonData and routes taps on them. onCreate
 * reads the parentTag and name extras. It then picks either the volume arrays of book name or the
 * book arrays of category parentTag. Titles, course counts and table names stay in fields as
 * parallel arrays indexed alike. Each row's tag holds its index, and onClick reads the same
 * position from those arrays.
 */
package com.ralvavia.tran.daydayenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * The word books of one category ("parentTag", e.g. CET4) from CommonData, or, when "name" is a
 * book that CommonData has volumes of, that book's volumes. A book with volumes opens its volumes
 * here; a book without volumes, or a volume, opens its lessons in WordsAty.
 */
public class CommonAty extends AppCompatActivity implements View.OnClickListener {
    private CommonData commonData;
    private String parentTag;
    private String name;
    /**
     * True when this screen lists volumes; onClick then sends every tap to WordsAty instead of
     * looking for volumes of a volume.
     */
    private boolean isVolumes;
    private String[] arrTitle;
    private int[] arrCourse;
    private String[] arrTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_aty);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        parentTag = bundle.getString("parentTag");
        name = bundle.getString("name");
        commonData = new CommonData();

        String[] arrComment;
        int[] arrImg;
        // A non-null array means name has volumes, and that alone decides which set of arrays
        // fills the rows below.
        String[] volumes = commonData.getCourseTitle(name);
        isVolumes = volumes != null;
        if (isVolumes) {
            // All volumes of a book share its table and image.
            int book = Arrays.asList(commonData.getTitle(parentTag)).indexOf(name);
            mActionBar.setTitle(name);
            arrTitle = volumes;
            arrComment = commonData.getCourseComment(name);
            arrCourse = commonData.getCourseCount(name);
            arrTable = new String[volumes.length];
            Arrays.fill(arrTable, commonData.getTable(parentTag)[book]);
            arrImg = new int[volumes.length];
            Arrays.fill(arrImg, commonData.getDrawable(parentTag)[book]);
        } else {
            mActionBar.setTitle(commonData.getTvTitle(parentTag));
            arrTitle = commonData.getTitle(parentTag);
            arrComment = commonData.getComment(parentTag);
            arrCourse = commonData.getCourse(parentTag);
            arrTable = commonData.getTable(parentTag);
            arrImg = commonData.getDrawable(parentTag);
        }
        LinearLayout layoutBooks = (LinearLayout) findViewById(R.id.layout_books);
        // arrComment and arrImg are read at the same index as arrTitle, so each needs at least
        // arrTitle.length entries.
        for (int i = 0; i < arrTitle.length; i++) {
            ImgTxtButtonH btn = new ImgTxtButtonH(this, null);
            btn.setImgResource(arrImg[i]);
            btn.setTvTitle(arrTitle[i]);
            btn.setTvComment(arrComment[i]);
            // The index stored as tag is read back by onClick as an Integer.
            btn.setTag(i);
            btn.setOnClickListener(this);
            layoutBooks.addView(btn);
        }
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        // On a category screen, a book that has volumes opens another CommonAty for that book with
        // the same parentTag; every other tap opens its lessons.
        if (!isVolumes && commonData.getCourseTitle(arrTitle[i]) != null) {
            Intent intent = new Intent(this, CommonAty.class);
            intent.putExtra("parentTag", parentTag);
            intent.putExtra("name", arrTitle[i]);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WordsAty.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", arrTitle[i]);
            bundle.putInt("course", arrCourse[i]);
            bundle.putString("table", arrTable[i]);
            bundle.putString("title", arrTitle[i]);
            // WordsAty receives the category as type, while tag and title both carry the row's
            // title.
            bundle.putString("type", parentTag);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen, and the event still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
