/*
 * Shows one lesson's word list and lets the user play each word's audio, move to neighbouring
 * lessons and start one of five tests. onCreate reads the lesson from the launching extras. When
 * the network is up, it attaches MyBaseAdapter and calls Init. Init's worker thread fetches the
 * words through getWcfData and hands the JSON text to handlerAddress, which refills the adapter's
 * four parallel lists on the main thread. courseIndex is shared state: the Pre and Next buttons
 * rewrite it and fetch again, and handlerAddress drops replies tagged with another lesson.
 */
package com.ralvavia.tran.daydayenglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavia.tran.daydayenglish.module.SelectActivityEnZh;
import com.ralvavia.tran.daydayenglish.module.SelectActivityListenZh;
import com.ralvavia.tran.daydayenglish.module.SelectActivityZhEn;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WordCourse extends AppCompatActivity implements View.OnClickListener, PopMenu.OnItemClickListener {
    /**
     * Held in the 第N课 form. The Pre and Next bounds compare against it, and each fetch sends it.
     */
    private String courseIndex;//当前课程
    private String table;
    private String tag;
    private String type;
    private Button btnTest;
    private Button btnPre;
    private Button btnNext;
    private ListView mListView;
    private ArrayList<HashMap<String, Object>> listItems;
    public MyBaseAdapter myBaseAdapter;
    private PopMenu popMenu;
    /**
     * Lesson count parsed from the string "course" extra. Next stops once courseIndex equals
     * 第{course}课.
     */
    private Integer course;
    ActionBar mActionBar;
    /**
     * Title without its lesson part, so Pre and Next can append the new lesson label.
     */
    private String titleStr;
    private CommonHelper ch;
    /**
     * Set on the main thread before a worker starts and cleared from the MediaPlayer callbacks.
     * While it is true, row taps do not start another clip.
     */
    private boolean isPlaying = false;
    /**
     * Order matters: the dialog's which index selects from this array, and StartTestAty matches
     * these exact strings.
     */
    private String[] testItems = {"英文回想", "听写电台", "中英单选", "英中单选", "听译单选"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar = this.getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_word_course);
        btnTest = (Button) findViewById(R.id.btnTest);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnPre = (Button) findViewById(R.id.btnPre);
        btnTest.setOnClickListener(this);
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        Bundle bundle = this.getIntent().getExtras();
        tag = bundle.getString("tag");
        table = bundle.getString("table");
        // The extra must be a decimal string. Integer.parseInt throws NumberFormatException
        // otherwise, including for null.
        course = Integer.parseInt(bundle.getString("course"));
        courseIndex = bundle.getString("courseIndex");
        String titleTmp = bundle.getString("title");
        type = bundle.getString("type");
        mActionBar.setTitle(titleTmp);
        // The title must contain 第, or lastIndexOf returns -1 and substring(0, -1) throws.
        // Example: "Unit 1第3课" gives "Unit 1".
        titleStr = titleTmp.substring(0, titleTmp.lastIndexOf("第"));
        popMenu = new PopMenu(this);
        // Same labels and order as testItems. onItemClick(int) maps indexes 0 to 4 onto them.
        popMenu.addItems(new String[]{"英文回想", "听写电台", "中英单选", "英中单选", "听译单选"});
        popMenu.setOnItemClickListener(this);
        ch = new CommonHelper();
        // Offline, the list and adapter are never created, so myBaseAdapter stays null, which
        // onClick checks.
        if (!ch.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();
        } else {
            mListView = (ListView) findViewById(android.R.id.list);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // getChildAt counts only rows on screen, so the adapter position is shifted by
                    // the first visible row. Position 15 with row 12 at the top gives child 3.
                    final int visiblePos = mListView.getFirstVisiblePosition();
                    int offset = position - visiblePos;
                    mListView.getChildAt(offset).setSelected(true);
                    // While a clip is playing or being prepared, a tap only marks the row as selected.
                    if (isPlaying) {
                        return;
                    }
                    isPlaying = true;
                    // The row's tvMp3 text holds the audio source for that word. It is read here, while
                    // the row is shown: by the time the worker runs, the list may have scrolled.
                    final String mp3 = ((TextView) mListView.getChildAt(offset).findViewById(R.id.tvMp3)).getText().toString();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Each tap gets a fresh player. The callbacks below release it, so no
                            // field holds it.
                            final MediaPlayer mp = new MediaPlayer();
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    isPlaying = true;
                                }
                            });
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // The player is released before the flag clears, so a new tap
                                    // cannot start while this one still holds its resources.
                                    mediaPlayer.release();
                                    isPlaying = false;

                                }
                            });
                            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                    isPlaying = false;
                                    mediaPlayer.release();
                                    return false;
                                }
                            });
                            try {
                                mp.setDataSource(mp3);
                                // prepare() blocks until the source is ready, which is why this
                                // runs on its own thread.
                                mp.prepare();
                                mp.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mp.release();
                                // Clearing the flag here keeps one failed source from blocking
                                // every later tap.
                                isPlaying = false;
                            }
                        }
                    }.start();
                }
            });
            myBaseAdapter = new MyBaseAdapter(this);
            mListView.setAdapter(myBaseAdapter);
            Init();
        }
    }

    /**
     * Rebuilds all four lists from the JSON in the "words" extra. Each entry is inserted at index
     * 0, so the lists stay index-aligned but show server order reversed, e.g. [a,b,c] becomes
     * [c,b,a]. A reply for a lesson that is no longer the current one ("course" extra) is dropped.
     */
    Handler handlerAddress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!courseIndex.equals(msg.getData().getString("course"))) {
                return;
            }
            myBaseAdapter.arrWord.clear();
            myBaseAdapter.arrYin.clear();
            myBaseAdapter.arrExplain.clear();
            myBaseAdapter.arrMp3.clear();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(msg.getData().getString("words"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    myBaseAdapter.arrWord.add(0, jsonObject.getString("Word_W"));
                    myBaseAdapter.arrYin.add(0, jsonObject.getString("Word_Y"));
                    myBaseAdapter.arrExplain.add(0, jsonObject.getString("Word_I"));
                    myBaseAdapter.arrMp3.add(0, jsonObject.getString("Word_Mp3"));
                    // Called only after all four lists have grown by one, so getCount, the word
                    // list's size, never exceeds the other lists.
                    myBaseAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // The lists are cleared before parsing, so malformed JSON, or "null" from a failed
                // fetch, leaves them empty or only partly filled.
                e.printStackTrace();
                Toast.makeText(WordCourse.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void Init() {
        // The SOAP call is blocking network work, so it runs off the main thread. The result
        // reaches handlerAddress as a String in a Bundle, with the lesson it was asked for.
        final String lesson = courseIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                // lesson is the value from when Init was called, and handlerAddress compares it
                // with courseIndex when the reply arrives.
                b.putString("course", lesson);
                b.putString("words", getWcfData());
                msg.setData(b);
                // The Handler was created with the activity on the main thread, so sendMessage
                // queues this to the main looper.
                handlerAddress.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        // Started offline, the screen has no list: there is no lesson to fetch or test.
        if (myBaseAdapter == null) {
            Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.btnTest:
                // The tests need the lesson's words; none are here until a fetch has brought them.
                if (myBaseAdapter.getCount() == 0) {
                    Toast.makeText(this, "获取数据失败！", Toast.LENGTH_SHORT).show();
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The first item is preselected. Tapping any item starts that test at once, with
                // no confirm button.
                builder.setTitle("选择测试类型").setSingleChoiceItems(testItems, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StartTestAty(testItems[which], myBaseAdapter.arrWord, myBaseAdapter.arrYin, myBaseAdapter.arrExplain, myBaseAdapter.arrMp3);
                        Toast.makeText(WordCourse.this, testItems[which], Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.btnPre:
                // The bounds come from the label text: the first lesson is 第1课 and the last is
                // 第{course}课.
                if (!courseIndex.equals("第1课")) {
                    // Example: if GetNumFormStr yields 5 for 第5课, the new label is 第4课, the title
                    // becomes titleStr plus 第4课, and Init fetches that lesson.
                    courseIndex = "第" + (ch.GetNumFormStr(courseIndex) - 1) + "课";
                    mActionBar.setTitle(titleStr + "第" + ch.GetNumFormStr(courseIndex) + "课");
                    Init();
                } else {
                    Toast.makeText(this, "已经是第1课", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnNext:
                // With course 12, this button only shows a toast once courseIndex is 第12课.
                if (!courseIndex.equals("第" + course + "课")) {
                    courseIndex = "第" + (ch.GetNumFormStr(courseIndex) + 1) + "课";
                    mActionBar.setTitle(titleStr + "第" + ch.GetNumFormStr(courseIndex) + "课");
                    Init();
                } else {
                    Toast.makeText(this, "已经是最后一课", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private static final String METHOD = "GetWords";

    /**
     * Runs on Init's worker and blocks for up to the 10000 ms transport timeout. It sends the
     * current courseIndex, table and tag as the three properties of a GetWords request and returns
     * the response as text.
     */
    public String getWcfData() {
        String result = null;
        SoapObject rpc = new SoapObject("http://tempuri.org/", METHOD);
        rpc.addProperty("course", courseIndex);
        rpc.addProperty("table", table);
        rpc.addProperty("tag", tag);
        // SOAP 1.1 with dotNet set, which makes ksoap2 shape the body the way a .NET service
        // expects.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE(StringUtils.URL, 10000);
        try {
            // The SOAP action is the namespace, the service interface and METHOD joined. Transport
            // and parse errors are only logged, leaving no response in the envelope.
            ht.call("http://tempuri.org/IBookService/" + METHOD, envelope);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        Object object = null;
        try {
            // getResponse throws SoapFault when the server answered with a fault.
            object = envelope.getResponse();
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        }
        // A failed call leaves object null and gives "null", which handlerAddress cannot parse.
        result = String.valueOf(object);
        System.out.println("&&&&&&**************&&&：" + result);
        return result;
    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0:
                // Index order matches the PopMenu items added in onCreate.
                StartTestAty("英文回想", myBaseAdapter.arrWord, myBaseAdapter.arrYin, myBaseAdapter.arrExplain, myBaseAdapter.arrMp3);
                break;
            case 1:
                StartTestAty("听写电台", myBaseAdapter.arrWord, myBaseAdapter.arrYin, myBaseAdapter.arrExplain, myBaseAdapter.arrMp3);
                break;
            case 2:
                StartTestAty("中英单选", myBaseAdapter.arrWord, myBaseAdapter.arrYin, myBaseAdapter.arrExplain, myBaseAdapter.arrMp3);
                break;
            case 3:
                StartTestAty("英中单选", myBaseAdapter.arrWord, myBaseAdapter.arrYin, myBaseAdapter.arrExplain, myBaseAdapter.arrMp3);
                break;
            case 4:
                StartTestAty("听译单选", myBaseAdapter.arrWord, myBaseAdapter.arrYin, myBaseAdapter.arrExplain, myBaseAdapter.arrMp3);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the test screen by the exact title string. It then puts the title and the four lists
     * into the extras under the keys title, arrWord, arrYin, arrExplain and arrMp3.
     */
    private void StartTestAty(String title, ArrayList<String> arrWord, ArrayList<String> arrYin, ArrayList<String> arrExplain, ArrayList<String> arrMp3) {
        Intent intent = new Intent();
        if (title.equals("英文回想")) {
            intent.setClass(this, TestAty.class);
        } else if (title.equals("听写电台")) {
            intent.setClass(this, TestAty_L.class);

        } else if (title.equals("中英单选")) {
            intent.setClass(this, SelectActivityZhEn.class);
        } else if (title.equals("英中单选")) {
            intent.setClass(this, SelectActivityEnZh.class);
        } else if (title.equals("听译单选")) {
            intent.setClass(this, SelectActivityListenZh.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArrayList("arrWord", arrWord);
        bundle.putStringArrayList("arrYin", arrYin);
        bundle.putStringArrayList("arrExplain", arrExplain);
        bundle.putStringArrayList("arrMp3", arrMp3);
        intent.putExtras(bundle);
        startActivity(intent);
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

    /**
     * Holds the lesson as four index-aligned lists: word, pronunciation, explanation and audio
     * source. getCount uses arrWord, so each other list must be at least as long.
     */
    private class MyBaseAdapter extends BaseAdapter implements View.OnClickListener {
        private Context mContext;
        private LayoutInflater inflater;
        public ArrayList<String> arrWord; // 是个单词
        public ArrayList<String> arrYin;
        public ArrayList<String> arrExplain;
        public ArrayList<String> arrMp3;

        public MyBaseAdapter(Context mContext) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
            arrWord = new ArrayList<String>();
            arrYin = new ArrayList<String>();
            arrExplain = new ArrayList<String>();
            arrMp3 = new ArrayList<String>();
        }

        @Override
        public int getCount() {
            return arrWord.size();
        }

        /**
         * Rows are built straight from the lists, so items and ids are not used.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled row is offered. The text sizes are set once
            // here and survive reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.course_item, null);
                viewHolder.tvWord = (TextView) convertView.findViewById(R.id.tvWord);
                viewHolder.tvWord.setTextSize(22f);
                viewHolder.tvYin = (TextView) convertView.findViewById(R.id.tvYin);
                viewHolder.tvYin.setTextSize(17f);
                viewHolder.tvExplain = (TextView) convertView.findViewById(R.id.tvExplain);
                viewHolder.tvExplain.setTextSize(17f);
                viewHolder.tvMp3 = (TextView) convertView.findViewById(R.id.tvMp3);
                // The holder is stored on the row, so a recycled row skips the findViewById
                // lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            System.out.println("viewHolder = " + viewHolder);

            viewHolder.tvWord.setText(arrWord.get(position).toString());
            viewHolder.tvYin.setText(arrYin.get(position));
            viewHolder.tvExplain.setText(arrExplain.get(position));
            // tvMp3 carries the audio source that the row tap listener reads back from the visible
            // row.
            viewHolder.tvMp3.setText(arrMp3.get(position));
            return convertView;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Caches one row's four TextViews.
     */
    public final class ViewHolder {
        public TextView tvWord;
        public TextView tvYin;
        public TextView tvExplain;
        public TextView tvMp3;
    }
}
