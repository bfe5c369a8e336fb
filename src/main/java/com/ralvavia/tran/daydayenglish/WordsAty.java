/*
 * Shows a grid of lesson labels 第1课 to 第N课, where N is the int "course" extra, and opens
 * WordCourse for the tapped label. onCreate reads the book's extras, Init builds the labels and
 * adapter, and onItemClick forwards the extras with the chosen label.
 */
package com.ralvavia.tran.daydayenglish;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class WordsAty extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private SimpleAdapter simpleAdapter;

    private ArrayList<HashMap<String, Object>> listItems;
    //声明 字符串数组 存储GridView的文本内容

    private String tag;
    private String[] textList;
    private int course;
    private String table;
    private String type;
    ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启用按钮
        setContentView(R.layout.activity_words_aty);
        mActionBar = this.getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle = this.getIntent().getExtras();
        tag = bundle.getString("tag");
        // getInt gives 0 when the key is absent, which yields an empty grid. A negative value
        // makes new String[course] throw.
        course = bundle.getInt("course");
        table = bundle.getString("table");
        mActionBar.setTitle(bundle.getString("title"));
        type = bundle.getString("type");
        //加载GridView 及适配器

        gridView = (GridView) findViewById(R.id.gridview);
        Init(tag);
        gridView.setOnItemClickListener(this);
    }

    private void Init(String type) {
        textList = new String[course];
        for (int i = 0; i < course; i++) {
            // Labels are 1-based, so position 0 is 第1课.
            textList[i] = "第" + (i + 1) + "课";
        }
        listItems = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < textList.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemsText", textList[i]);
            listItems.add(map);
        }
        // Each map's itemsText value is shown in the R.id.btnItem view of grid_item.
        simpleAdapter = new SimpleAdapter(this,
                listItems, R.layout.grid_item,
                new String[]{"itemsText"}, new int[]{R.id.btnItem});
        gridView.setAdapter(simpleAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The title is the book title plus the label, e.g. "Unit 1" + "第3课". WordCourse cuts it at
        // the last 第 to rebuild titles for other lessons.
        StartWordCourse(mActionBar.getTitle().toString() + textList[position], tag, table, textList[position], type);
    }

    private void StartWordCourse(String title, String tag, String table, String courseIndex, String type) {
        Intent intent = new Intent(this, WordCourse.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("tag", tag);
        bundle.putString("table", table);
        // Sent as text because WordCourse parses it with Integer.parseInt. It is the lesson count,
        // which WordCourse uses as the Next button's bound.
        bundle.putString("course", String.valueOf(course));
        bundle.putString("courseIndex", courseIndex);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up in the action bar closes this screen.
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
