/*
 * A chat-style dictionary screen: a word comes in by speech (a recognizer dialog set to Chinese or
 * English) or by typing, and it is looked up over HTTP. Chinese-to-English lookups ask for JSON
 * and English-to-Chinese lookups ask for XML. The formatted answer is stored as a "dic" row in the
 * Record SQLite table and inserted at the top of a RecyclerView. mDatas is the one list behind the
 * adapter, and loading, lookups and deletes all change it. tranType picks the request format and
 * which side a new row is shown on. onCreateView must bind views, create the speech objects and
 * the list before Init loads saved rows.
 */
package com.ralvavia.tran.daydayenglish;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.ralvavia.tran.daydayenglish.bean.TranBean;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.common.PopupList;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Dictionary extends Fragment implements View.OnClickListener
{
    /**
     * Log tag for the recognizer and synthesizer init callbacks, which report only their result
     * code.
     */
    private String TAG = "Tran_Online";
    @BindView(R.id.btnTalkEn)
    Button btnTalkEn;
    @BindView(R.id.btnTalkZh)
    Button btnTalkZh;
    @BindView(R.id.btnTran)
    Button btnTran;
    @BindView(R.id.imgChatMode)
    ImageButton imageButtonMode;
    @BindView(R.id.imgInputMode)
    ImageButton imageButtonInput;
    @BindView(R.id.chatList)
    RecyclerView mRecyclerView;
    /**
     * Created in onCreateView right after initData, because it reads mDatas for its count, view
     * types and bindings.
     */
    private TranAdapter tranAdapter;
    /**
     * Backing list of the adapter, with index 0 as the top row. New lookups are inserted at 0,
     * Init rebuilds it from the database, and the popup menu removes rows. Each change must be
     * followed by an adapter notify.
     */
    private List<TranBean> mDatas;
    //输入方式:Voice,Text
    private String inputType = "voice";
    //翻译类型：Z-E,E-Z
    private String tranType = "Z-E";
    @BindView(R.id.myetInput)
    MyEditText myEditText;
    // 语音听写对象
    private SpeechRecognizer mIat;
    /**
     * The dialog is what talkZhClick and talkEnClick show; setParam sets the language parameters
     * on mIat.
     */
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Speaks a row's result when the row is tapped; setParamTTS configures it before each
     * startSpeaking call.
     */
    private SpeechSynthesizer mTts;
    /**
     * Shared by every bound row. It is cleared and refilled with the same two labels on each bind,
     * so index 0 is copy and index 1 is delete, matching the pos checks in the popup callbacks.
     */
    private List<String> popupMenuItemList = new ArrayList<>();

    /**
     * Typed-text lookup; printResultTxt reads the edit box and uses the current tranType.
     */
    @OnClick(R.id.btnTran)
    protected void tranClick()
    {
        printResultTxt();

    }

    /**
     * Voice input in Chinese: sets the recognizer language and marks the direction as Z-E, so the
     * final result goes to the JSON lookup. The direction icon is switched to the Chinese style.
     */
    @OnClick(R.id.btnTalkZh)
    protected void talkZhClick()
    {
        setParam("zh_cn");
        tranType = "Z-E";
        imageButtonInput.setBackgroundResource(R.drawable.input_style_zh);
        // The listener is set before show so that recognition results reach printResult.
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
    }

    /**
     * Voice input in English: marks the direction as E-Z, so the final result goes to the XML
     * lookup with the text lowercased.
     */
    @OnClick(R.id.btnTalkEn)
    protected void talkEnClick()
    {
        setParam("en_us");
        tranType = "E-Z";
        imageButtonInput.setBackgroundResource(R.drawable.input_style_en);
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
    }

    /*APP切换语音输入模式和文本输入模式*/
    @OnClick(R.id.imgChatMode)
    protected void chatModeClick()
    {
        // Used in both branches, to show the keyboard for text mode and to hide it for voice mode.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // inputType starts as "voice", so the first tap switches to text mode.
        if (inputType == "voice") {
            //切换成文本模式
            inputType = "text";
            btnTalkZh.setVisibility(View.GONE);
            btnTalkEn.setVisibility(View.GONE);
            myEditText.setVisibility(View.VISIBLE);
            imageButtonInput.setVisibility(View.VISIBLE);
            btnTran.setVisibility(View.VISIBLE);
            imageButtonMode.setBackgroundResource(R.drawable.img_btn_style);
            // Focus has to be possible before requestFocus can succeed. Once the box holds focus,
            // the forced toggle brings up the soft keyboard.
            myEditText.setFocusable(true);
            myEditText.setFocusableInTouchMode(true);
            myEditText.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        } else {
            //切换成语音模式
            inputType = "voice";
            btnTalkZh.setVisibility(View.VISIBLE);
            btnTalkEn.setVisibility(View.VISIBLE);
            myEditText.setVisibility(View.GONE);
            imageButtonInput.setVisibility(View.GONE);
            btnTran.setVisibility(View.GONE);
            imageButtonMode.setBackgroundResource(R.drawable.img_btn_style_new);
            // Focus is removed and the keyboard is hidden through the edit box's window token, so
            // the keyboard does not stay over the voice buttons.
            myEditText.setFocusable(false);
            imm.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
        }
    }

    /*输入模式是中文，还是英文*/
    @OnClick(R.id.imgInputMode)
    protected void inputModeClick()
    {
        // Flips the direction for the next text lookup only. Rows already shown keep the type they
        // were saved with.
        if (tranType == "Z-E") {
            tranType = "E-Z";
            imageButtonInput.setBackgroundResource(R.drawable.input_style_en);
            Toast.makeText(getActivity(), "英->中", Toast.LENGTH_SHORT).show();
        } else {
            tranType = "Z-E";
            imageButtonInput.setBackgroundResource(R.drawable.input_style_zh);
            Toast.makeText(getActivity(), "中->英", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order of steps matters here. Binding comes first so the click methods and views exist.
     * The speech objects are created before any click can use mIatDialog or mTts. initData runs
     * before the adapter reads mDatas, and Init runs last because it notifies the adapter and
     * scrolls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //使用Butterknife加载Fragment布局
        View view = inflater.inflate(R.layout.fragment_dictionary, container, false);
        // Fills the @BindView fields and wires the @OnClick methods to their buttons.
        ButterKnife.bind(this, view);

        // 初始化识别对象
        SpeechUtility.createUtility(getActivity(), "appid=YOUR_APP_ID");
        // The recognizer and the dialog share one init listener, which only logs the result code.
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(getActivity(), mTtsInitListener);

        //初始化Adapter的数据
        initData();

        //为RecyclerView配置相关信息
        mRecyclerView = (RecyclerView) view.findViewById(R.id.chatList);
        // A default LinearLayoutManager gives a vertical list, so index 0 is the top row and
        // move(0) scrolls to the newest insert.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is assigned inline so the listener below and Init can use tranAdapter.
        mRecyclerView.setAdapter(tranAdapter = new TranAdapter());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tapping a row speaks its result text. The voice parameters are applied again on every
        // tap, before startSpeaking.
        tranAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                if (mDatas.get(position).getType().equals("Z-E")) {
                    setParamTTS("vimary");
                } else {
                    setParamTTS("vimary");
                }
                // position is the layout position the adapter reads at click time, so it indexes
                // mDatas as it currently stands.
                mTts.startSpeaking(mDatas.get(position).getResult(), mTtsListener);
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
                Toast.makeText(getActivity(), position + " long click", Toast.LENGTH_SHORT).show();
            }
        });

        Init();
        return view;
    }

    /**
     * Scrolls smoothly to row n and ignores out-of-range values. With an empty list getItemCount
     * is 0, so move(0) returns without scrolling.
     */
    private void move(int n)
    {
        if (n < 0 || n >= tranAdapter.getItemCount()) {
            return;
        }
        // Any running scroll is stopped first so the smooth scroll starts from where the list is
        // now.
        mRecyclerView.stopScroll();
        mRecyclerView.smoothScrollToPosition(n);
    }

    /*初始化数据列表*/
    protected void initData()
    {
        // Must run before the adapter is created, because every adapter method reads mDatas.
        mDatas = new ArrayList<>();
    }


    /*加载数据库数据*/
    private void Init()
    {

        // Clearing first means a second Init does not duplicate the rows.
        mDatas.clear();
        SQLiteHelper db = new SQLiteHelper(getActivity());
        SQLiteDatabase dbRead = db.getReadableDatabase();
        // Only rows whose Type is 'dic' are loaded. No ordering is given, so rows come in whatever
        // order SQLite returns them.
        Cursor c = dbRead.query("Record", null, "Type='dic'", null, null, null, null);
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("Id"));
            String type = c.getString(c.getColumnIndex("Type"));
            String trantype = c.getString(c.getColumnIndex("Lng"));
            String source = c.getString(c.getColumnIndex("Source"));
            String result = c.getString(c.getColumnIndex("Result"));
            String tranTime = c.getString(c.getColumnIndex("TranTime"));
            // Each row is inserted at index 0, which reverses the cursor order. For example,
            // cursor rows A, B, C become the list C, B, A. The Lng column becomes the bean's type,
            // which decides left or right placement.
            mDatas.add(0, new TranBean(id, source, result, trantype));
            // The whole list is refreshed once per loaded row rather than once at the end.
            tranAdapter.notifyDataSetChanged();
        }
        c.close();
        dbRead.close();
        // Shows the top row after loading; on an empty table move returns at once.
        move(0);
    }

    @Override
    public void onClick(View v)
    {
    }

    /**
     * Two view types share the mDatas list. Z-E rows use the left layout and every other type uses
     * the right layout. Each bind attaches a tap handler and a copy/delete popup to the row's
     * container.
     */
    class TranAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {


        /**
         * Stays null until setmOnItemClickListener is called. While it is null, binding attaches
         * no tap handler.
         */
        private OnItemClickListener mOnItemClickListener;

        public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener)
        {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        //按类型创建左边或右边的holder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder holder;

            // viewType comes from getItemViewType: 0 is a Z-E row and 1 is any other row.
            if (viewType == 0) {
                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dist_item_msg_text_left, parent, false);
                holder = new MyViewHolderLeft(mView);
            } else {
                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dist_item_msg_text_right, parent, false);
                holder = new MyViewHolderRight(mView);
            }
            return holder;

        }

        //数据的绑定
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            // The holder class, chosen by view type in onCreateViewHolder, decides which branch
            // binds the row.
            if (holder instanceof MyViewHolderLeft) {
                ((MyViewHolderLeft) holder).tv.setText(mDatas.get(position).getContent());
                ((MyViewHolderLeft) holder).tv_content_tran.setText(mDatas.get(position).getResult());

                //判断是Item点击事件
                if (mOnItemClickListener != null) {
                    ((MyViewHolderLeft) holder).rlC.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // The position is read at click time rather than captured from the
                            // bind. Rows shift down when a new lookup is inserted at index 0, so
                            // the captured position could point at the wrong entry.
                            int pos = ((MyViewHolderLeft) holder).getLayoutPosition();
                            mOnItemClickListener.onItemClick(((MyViewHolderLeft) holder).itemView, pos);
                        }
                    });
                }

                popupMenuItemList.clear();
                popupMenuItemList.add("复制");
                popupMenuItemList.add("删除");

                //菜单作用于这一行的记录：菜单打开时新查到的词会插到前面，position随之过时
                final TranBean item = mDatas.get(position);
                // A fresh popup is attached to this row's container on every bind. Its callback
                // works on the bean captured above, not on the bind-time position.
                PopupList popupList = new PopupList();
                popupList.init(getActivity(), ((MyViewHolderLeft) holder).rlC, popupMenuItemList, new PopupList.OnPopupListClickListener() {
                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int pos)
                    {
                        // Delete: the database row is removed by the bean's Id, then the bean is
                        // removed at its current list index. Doing it in this order keeps the list
                        // and the table in step.
                        if (pos == 1) {

                            SQLiteHelper sqLiteHelper = new SQLiteHelper(getActivity());
                            SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
                            // The Id comes from the Id column for loaded rows, or from the insert
                            // result for new lookups.
                            db.delete("Record", "Id=?", new String[]{String.valueOf(item.getId())});
                            db.close();
                            Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                            tranAdapter.removeData(mDatas.indexOf(item));
                            move(0);
                        } else if (pos == 0) {
                            // Copy joins the source and the result with no separator, for example
                            // "apple" followed by the result text.
                            copy(item.getContent() + item.getResult());
                        }
                    }
                });
                // Text size and padding are given in pixels, converted from sp and dp so they
                // scale with the screen density.
                popupList.setTextSize(popupList.sp2px(15));
                popupList.setTextPadding(popupList.dp2px(10), popupList.dp2px(5), popupList.dp2px(10), popupList.dp2px(5));
                popupList.setIndicatorView(popupList.getDefaultIndicatorView(popupList.dp2px(16), popupList.dp2px(8), Color.DKGRAY));


            } else {

                ((MyViewHolderRight) holder).tv_content_tran.setText(mDatas.get(position).getResult());
                ((MyViewHolderRight) holder).tv.setText(mDatas.get(position).getContent());

                //判断是Item点击事件
                if (mOnItemClickListener != null) {
                    ((MyViewHolderRight) holder).rlc.setOnClickListener(new View.OnClickListener() {
                        // Same click handling as the left row, using the right holder's rlc
                        // container.
                        @Override
                        public void onClick(View v)
                        {
                            // Read at click time for the same reason as the left row: inserts at
                            // index 0 shift later rows.
                            int pos = ((MyViewHolderRight) holder).getLayoutPosition();
                            mOnItemClickListener.onItemClick(((MyViewHolderRight) holder).itemView, pos);
                        }
                    });
                }

                popupMenuItemList.clear();
                popupMenuItemList.add("复制");
                popupMenuItemList.add("删除");

                //菜单作用于这一行的记录：菜单打开时新查到的词会插到前面，position随之过时
                final TranBean item = mDatas.get(position);
                PopupList popupList = new PopupList();
                popupList.init(getActivity(), ((MyViewHolderRight) holder).rlc, popupMenuItemList, new PopupList.OnPopupListClickListener() {
                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int pos)
                    {
                        // Same delete and copy handling as the left row. It works on the captured
                        // bean so that rows inserted while the menu is open do not change the
                        // target.
                        if (pos == 1) {

                            SQLiteHelper sqLiteHelper = new SQLiteHelper(getActivity());
                            SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
                            db.delete("Record", "Id=?", new String[]{String.valueOf(item.getId())});
                            db.close();
                            Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                            tranAdapter.removeData(mDatas.indexOf(item));
                            move(0);
                        } else if (pos == 0) {
                            copy(item.getContent() + item.getResult());
                        }
                    }
                });
                popupList.setTextSize(popupList.sp2px(15));
                popupList.setTextPadding(popupList.dp2px(10), popupList.dp2px(5), popupList.dp2px(10), popupList.dp2px(5));
                popupList.setIndicatorView(popupList.getDefaultIndicatorView(popupList.dp2px(16), popupList.dp2px(8), Color.DKGRAY));
            }

        }

        //Z-E的记录显示在左边，其余显示在右边
        @Override
        public int getItemViewType(int position)
        {
            // Z-E rows map to 0 (left layout); any other type, including E-Z, maps to 1 (right
            // layout).
            return mDatas.get(position).getType().equals("Z-E") ? 0 : 1;
        }


        /*返回Item的个数*/
        @Override
        public int getItemCount()
        {
            return mDatas.size();
        }

        /**
         * The new bean always goes to index 0, and it has no Id until the caller sets one through
         * mDatas.get(0). notifyItemRangeChanged then rebinds the rows that shifted down. For
         * example, with 3 items after the insert, rows 1 and 2 are rebound.
         */
        public void addData(int position, String content, String result, String type)
        {
            mDatas.add(0, new TranBean(content, result, type));
            notifyItemInserted(0);
            notifyItemRangeChanged(1, mDatas.size() - 1);
        }

        /**
         * Removes by index and refreshes the whole list. The index must be valid, because the
         * callers pass mDatas.indexOf of a bean they hold.
         */
        public void removeData(int position)
        {
            mDatas.remove(position);
            notifyDataSetChanged();
        }

        /*左边的item*/
        class MyViewHolderLeft extends RecyclerView.ViewHolder
        {
            TextView tv;
            TextView tv_content_tran;
            RelativeLayout rlC;

            public MyViewHolderLeft(View itemView)
            {

                super(itemView);
                // Both holders look up the same view ids. Only the container id differs in case,
                // rlC here and rlc on the right.
                tv = (TextView) itemView.findViewById(R.id.tv_content);
                tv_content_tran = (TextView) itemView.findViewById(R.id.tv_content_tran);
                rlC = (RelativeLayout) itemView.findViewById(R.id.rlC);
            }
        }

        /*右边的item*/
        class MyViewHolderRight extends RecyclerView.ViewHolder
        {
            TextView tv;
            TextView tv_content_tran;
            RelativeLayout rlc;

            public MyViewHolderRight(View itemView)
            {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv_content);
                tv_content_tran = (TextView) itemView.findViewById(R.id.tv_content_tran);
                rlc = (RelativeLayout) itemView.findViewById(R.id.rlc);
            }
        }

        /*复制到粘贴板*/
        public void copy(String content)
        {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the joined text on the system clipboard, replacing what was there.
            cmb.setText(content);
            Toast.makeText(getActivity(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
        }

    }

    public final class ViewHolder
    {
        public ImageButton img;
        public Button btnTitle;
        public Button btnInfo;
        public ImageButton btnDelete;
        public TextView tvType;
        public TextView tvId;
    }

    // 语音合成初始化监听。
    private InitListener mTtsInitListener = new InitListener() {
        // Only logs the synthesizer's init code; a failed init is not acted on here.
        @Override
        public void onInit(int code)
        {
            Log.d(TAG, "SpeechSynthesizer init() code = " + code);
        }
    };
    /**
     * Passed to every startSpeaking call. Each of its callbacks is empty, so speaking progress,
     * completion and errors are not handled.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin()
        {
        }

        @Override
        public void onBufferProgress(int percent, int i1, int i2, String s)
        {
        }

        @Override
        public void onSpeakPaused()
        {
        }

        @Override
        public void onSpeakResumed()
        {
        }

        @Override
        public void onSpeakProgress(int percent, int i1, int i2)
        {
        }

        @Override
        public void onCompleted(SpeechError speechError)
        {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle)
        {
        }
    };

    /**
     * Uses the cloud engine with the given voice name. Speed and volume are passed as strings, as
     * the SDK's setParameter takes them.
     */
    public void setParamTTS(String voicer)
    {
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "80");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code)
        {
            // Logs the init result code shared by the recognizer and the dialog.
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };
    /**
     * 语音识别监听器回调
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes)
        {
        }

        @Override
        public void onBeginOfSpeech()
        {
        }

        @Override
        public void onEndOfSpeech()
        {
        }

        // Routes recognition results into the same printResult that the dialog listener uses.
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b)
        {
            Log.d("result:", recognizerResult.getResultString());
            printResult(recognizerResult, b);
        }

        @Override
        public void onError(SpeechError speechError)
        {
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle)
        {
        }
    };

    /**
     * Called before each dialog show to set the domain, language and Mandarin accent.
     */
    public void setParam(String lang)
    {
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, lang);
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast)
        {
            // isLast marks the final piece of an utterance. Only then does printResult start a
            // lookup.
            printResult(results, isLast);
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error)
        {
            // Errors are only logged; the user gets no message and no lookup is made.
            Log.d("error:", error.getPlainDescription(true));
        }

    };

    /*显示最终结果*/
    private void printResult(RecognizerResult results, boolean end)
    {
        //解析JSON格式数据
        String text = JsonParser.parseIatResult(results.getResultString());
        //Json格式数据中的字段sn
        String sn = null;
        // The segment number sn is read from the raw result JSON. If parsing fails, sn stays null,
        // and a LinkedHashMap allows that as a key.
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keyed by sn, so a repeated sn replaces its earlier text. Insertion order keeps the
        // pieces in arrival order.
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        // The full text is rebuilt from every stored piece on each callback. For example, sn 1
        // "hello" and sn 2 " world" give "hello world".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        //如果是最终结果，用拼好的字符串查询词典
        if (end) {
            // The final text is captured before the map is cleared, and the HTTP callbacks below
            // use this copy.
            String source = resultBuffer.toString();
            //本次听写已拼好，清空以免下次听写接上旧的结果
            mIatResults.clear();
            // The direction decides the request: JSON with the raw text for Z-E, and XML with
            // lowercased text otherwise.
            if (tranType == "Z-E") {
                //中->英
                String urlString = StringUtils.ICIBA + "/api/dictionary.php?w=" + Uri.encode(source) + "&type=json&key=YOUR_ICIBA_KEY";
                // The request runs asynchronously, and the handler below formats the response,
                // saves it and inserts the new row.
                HttpUtil.get(urlString, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
                    {
                        super.onSuccess(statusCode, headers, response);
                        StringBuilder sb = new StringBuilder();

                        JSONArray symArray, partsArray, meansArray;
                        try {
                            // A missing symbols array throws JSONException, which lands in the
                            // catch below and shows the no-content toast.
                            symArray = response.getJSONArray("symbols");

                            // Only the first symbol entry is used. The presence of word_symbol is
                            // taken as a dictionary hit.
                            JSONObject symObj = symArray.getJSONObject(0);
                            if (symObj.has("word_symbol")) {
                                sb.append(response.getString("word_name"));
                                sb.append("\r\n" + "[拼音]" + symObj.getString("word_symbol"));
                                // parts defaults to an empty array. If it is absent,
                                // getJSONObject(0) throws and the catch shows the no-content
                                // toast.
                                partsArray = new JSONArray();
                                if (symObj.has("parts")) {
                                    partsArray = symObj.getJSONArray("parts");
                                }
                                JSONObject partObj = partsArray.getJSONObject(0);
                                meansArray = partObj.getJSONArray("means");
                                sb.append("\r\n" + "[英]");
                                // Each meaning gets a leading space and a trailing comma; for
                                // example, two meanings a and b give " a, b,".
                                for (int i = 0; i < meansArray.length(); i++) {
                                    JSONObject meanObj = meansArray.getJSONObject(i);
                                    sb.append(" " + meanObj.getString("word_mean") + ",");
                                }
                                // The row is saved with Type "dic", so Init reloads it later.
                                // TranTime is Date.toString text.
                                SQLiteHelper db = new SQLiteHelper(getActivity());
                                SQLiteDatabase dbWrite = db.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                cv.put("Type", "dic");
                                cv.put("Lng", tranType);
                                cv.put("Source", source);
                                cv.put("Result", sb.toString());
                                cv.put("TranTime", String.valueOf(new Date()));
                                long id = dbWrite.insert("Record", null, cv);
                                dbWrite.close();
                                // Inserts the new bean at index 0. The id from insert is set on it
                                // right after so delete can target the row; insert returns -1 if
                                // the write fails.
                                tranAdapter.addData(mDatas.size(), source, sb.toString(), tranType);
                                mDatas.get(0).setId((int) id);
                                move(0);
                            } else {
                                Toast.makeText(getActivity(), "查找词典无内容", Toast.LENGTH_SHORT).show();
                            }
                            // Reached after a hit or a no-content toast, but not after a JSON
                            // exception.
                            btnTran.setEnabled(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "查找词典无内容", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
                    {
                        // The no-content toast appears only when the JSON parses; this path shows
                        // the HTTP status code instead.
                        Toast.makeText(getActivity(), "on failure:" + statusCode, Toast.LENGTH_SHORT).show();
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    //连不上服务器等失败走这里
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
                    {
                        // Failures that come with a JSON error body are handled here and only show
                        // the status code.
                        Toast.makeText(getActivity(), "on failure:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                //英->中
                String urlString = StringUtils.ICIBA + "/api/dictionary.php?w=" + Uri.encode(source.toLowerCase()) + "&type=xml&key=YOUR_ICIBA_KEY";
                // XML responses are taken as raw bytes and parsed with the platform DOM parser.
                HttpUtil.get(urlString, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
                    {
                        StringBuilder sb = new StringBuilder();
                        // The whole response is parsed into a DOM tree before any text is read.
                        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder;
                        try {
                            builder = builderFactory.newDocumentBuilder();
                            InputStream inputStream = new ByteArrayInputStream(bytes);
                            Document dict = builder.parse(inputStream);
                            Element rootDict = dict.getDocumentElement();
                            // getElementsByTagName searches the whole tree, so each list holds
                            // matches from any depth in document order.
                            NodeList psList = rootDict.getElementsByTagName("ps");
                            NodeList posList = rootDict.getElementsByTagName("pos");
                            NodeList fyList = rootDict.getElementsByTagName("fy");
                            NodeList accList = rootDict.getElementsByTagName("acceptation");
                            NodeList sentList = rootDict.getElementsByTagName("sent");
                            //音标部分
                            if (psList.getLength() != 0) {
                                // With two ps elements, the first is shown as [英] and the second
                                // as [美]; with one, only [英] is written.
                                if (psList.getLength() > 1) {
                                    sb.append("[英]" + psList.item(0).getTextContent() + " " + "[美]" + psList.item(1).getTextContent() + "\r\n");
                                } else {
                                    sb.append("[英]" + psList.item(0).getTextContent() + "\r\n");
                                }
                            }
                            //词性部分
                            if (!posList.equals(null)) {
                                // Each part of speech is paired with the acceptation at the same
                                // index.
                                for (int n = 0; n < posList.getLength(); n++) {
                                    sb.append(posList.item(n).getTextContent() + accList.item(n).getTextContent());
                                }
                            }
                            // The fy text is written first, then every acceptation text again in
                            // order.
                            if (fyList.getLength() != 0) {
                                sb.append(fyList.item(0).getTextContent());
                                if (accList.getLength() != 0) {
                                    for (int n = 0; n < accList.getLength(); n++) {
                                        sb.append(accList.item(n).getTextContent());
                                    }
                                }
                            }
                            //解析例句部分
                            if (sentList.getLength() != 0) {
                                // Each example sentence adds its first orig and first trans text
                                // with no separator.
                                sb.append("双语例句:");
                                for (int n = 0; n < sentList.getLength(); n++) {
                                    Element sent = (Element) sentList.item(n);
                                    sb.append(sent.getElementsByTagName("orig").item(0).getTextContent() + sent.getElementsByTagName("trans").item(0).getTextContent());
                                }
                            }
                        } catch (ParserConfigurationException e) {
                            // A configuration or IO failure does not return. The code falls
                            // through to the save below with sb as built so far.
                            e.printStackTrace();
                        } catch (SAXException e) {
                            e.printStackTrace();
                            // A parse failure returns before saving, so no row is stored or shown.
                            Toast.makeText(getActivity(), "查找词典无内容", Toast.LENGTH_SHORT).show();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The save and insert are the same as in the JSON path. They run even when
                        // sb is empty.
                        SQLiteHelper db = new SQLiteHelper(getActivity());
                        SQLiteDatabase dbWrite = db.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("Type", "dic");
                        cv.put("Lng", tranType);
                        cv.put("Source", source);
                        cv.put("Result", sb.toString());
                        cv.put("TranTime", String.valueOf(new Date()));
                        long id = dbWrite.insert("Record", null, cv);
                        dbWrite.close();
                        tranAdapter.addData(mDatas.size(), source, sb.toString(), tranType);
                        mDatas.get(0).setId((int) id);
                        move(0);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable)
                    {
                        // Only the status code is shown; no row is saved.
                        Toast.makeText(getActivity(), "on failure:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // This runs as soon as the request is issued, without waiting for the response.
            btnTran.setEnabled(true);
        }
    }

    /*输入文本翻译操作函数*/
    private void printResultTxt()
    {
        // The raw text is used as typed. Only an exactly empty string is rejected, so
        // whitespace-only input is still looked up.
        String source = myEditText.getText().toString();
        //判断有没有输入内容，没有就不进行翻译
        if (source.equals(""))
            Toast.makeText(getContext(), "请输入翻译语句或词！！", Toast.LENGTH_SHORT).show();
        else {
            // Same direction split as the voice path: JSON for Z-E, and lowercased text with XML
            // otherwise.
            if (tranType == "Z-E") {
                String urlString = StringUtils.ICIBA + "/api/dictionary.php?w=" + Uri.encode(source) + "&type=json&key=YOUR_ICIBA_KEY";
                HttpUtil.get(urlString, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
                    {
                        super.onSuccess(statusCode, headers, response);
                        StringBuilder sb = new StringBuilder();

                        JSONArray symArray, partsArray, meansArray;

                        try {
                            symArray = response.getJSONArray("symbols");

                            JSONObject symObj = symArray.getJSONObject(0);
                            if (symObj.has("word_symbol")) {
                                sb.append(response.getString("word_name"));
                                sb.append("\r\n" + "[拼音]" + symObj.getString("word_symbol"));
                                // Unlike the voice path, parts has no default here. A missing
                                // parts array throws and ends in the no-content toast.
                                partsArray = symObj.getJSONArray("parts");
                                JSONObject partObj = partsArray.getJSONObject(0);
                                meansArray = partObj.getJSONArray("means");
                                sb.append("\r\n" + "[英]");
                                for (int i = 0; i < meansArray.length(); i++) {
                                    JSONObject meanObj = meansArray.getJSONObject(i);
                                    // Unlike the voice path, meanings are written without a
                                    // leading space; for example, a and b give "a,b,".
                                    sb.append(meanObj.getString("word_mean") + ",");
                                }

                                SQLiteHelper db = new SQLiteHelper(getActivity());
                                SQLiteDatabase dbWrite = db.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                // The result is built once and used for both the stored row and
                                // the list row, so they match.
                                String result = sb.toString();
                                cv.put("Type", "dic");
                                cv.put("Lng", tranType);
                                cv.put("Source", source);
                                cv.put("Result", result);
                                cv.put("TranTime", String.valueOf(new Date()));
                                long id = dbWrite.insert("Record", null, cv);
                                dbWrite.close();
                                // Inserts at index 0 and then sets the database id on that bean,
                                // as the voice path does.
                                tranAdapter.addData(mDatas.size(), source, result, tranType);
                                mDatas.get(0).setId((int) id);
                                move(0);
                            } else {
                                Toast.makeText(getActivity(), "查找词典无内容", Toast.LENGTH_SHORT).show();
                            }
                            // The input is cleared after any parsed response, hit or not, but not
                            // after a JSON exception.
                            myEditText.setText("");
                            btnTran.setEnabled(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "查找词典无内容", Toast.LENGTH_SHORT).show();
                            // The button is re-enabled even when parsing fails, so the user can
                            // try again.
                            btnTran.setEnabled(true);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
                    {
                        Toast.makeText(getActivity(), "on failure:" + statusCode, Toast.LENGTH_SHORT).show();
                        // HTTP failures also re-enable the button and leave the typed text in
                        // place.
                        btnTran.setEnabled(true);
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    //连不上服务器等失败走这里
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
                    {
                        Toast.makeText(getActivity(), "on failure:" + statusCode, Toast.LENGTH_SHORT).show();
                        // Connection-level failures take this overload and also re-enable the
                        // button.
                        btnTran.setEnabled(true);
                    }
                });

            } else {
                //英->中
                String urlString = StringUtils.ICIBA + "/api/dictionary.php?w=" + Uri.encode(source.toLowerCase()) + "&type=xml&key=YOUR_ICIBA_KEY";
                // English lookups send the lowercased text and ask for XML.
                HttpUtil.get(urlString, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
                    {
                        StringBuilder sb = new StringBuilder();
                        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder;
                        try {
                            builder = builderFactory.newDocumentBuilder();
                            InputStream inputStream = new ByteArrayInputStream(bytes);
                            // The parser reads the whole response from memory before any element
                            // is examined.
                            Document dict = builder.parse(inputStream);
                            Element rootDict = dict.getDocumentElement();
                            NodeList psList = rootDict.getElementsByTagName("ps");
                            NodeList posList = rootDict.getElementsByTagName("pos");
                            NodeList fyList = rootDict.getElementsByTagName("fy");
                            NodeList accList = rootDict.getElementsByTagName("acceptation");
                            NodeList sentList = rootDict.getElementsByTagName("sent");
                            //音标部分
                            if (psList.getLength() != 0) {
                                if (psList.getLength() > 1) {
                                    // Two ps elements are labelled British then American; one is
                                    // labelled British only.
                                    sb.append("[英]" + psList.item(0).getTextContent() + " " + "[美]" + psList.item(1).getTextContent() + "\r\n");
                                } else {
                                    sb.append("[英]" + psList.item(0).getTextContent() + "\r\n");
                                }
                            }
                            //词性部分
                            if (!posList.equals(null)) {
                                for (int n = 0; n < posList.getLength(); n++) {
                                    // Pairs parts of speech with acceptations by index, the same
                                    // as the voice path.
                                    sb.append(posList.item(n).getTextContent() + accList.item(n).getTextContent());
                                }
                            }
                            // The fy text is written, then every acceptation again.
                            if (fyList.getLength() != 0) {
                                sb.append(fyList.item(0).getTextContent());
                                if (accList.getLength() != 0) {
                                    for (int n = 0; n < accList.getLength(); n++) {
                                        sb.append(accList.item(n).getTextContent());
                                    }
                                }
                            }
                            //解析例句部分
                            if (sentList.getLength() != 0) {
                                sb.append("双语例句:");
                                for (int n = 0; n < sentList.getLength(); n++) {
                                    Element sent = (Element) sentList.item(n);
                                    // Uses the first orig and trans inside each sent element.
                                    sb.append(sent.getElementsByTagName("orig").item(0).getTextContent() + sent.getElementsByTagName("trans").item(0).getTextContent());
                                }
                            }
                        } catch (ParserConfigurationException e) {
                            // Configuration and IO failures fall through to the save with whatever
                            // sb holds.
                            e.printStackTrace();
                        } catch (SAXException e) {
                            e.printStackTrace();
                            // On a parse failure the button is re-enabled and nothing is saved.
                            Toast.makeText(getActivity(), "查找词典无内容", Toast.LENGTH_SHORT).show();
                            btnTran.setEnabled(true);
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Saves, inserts at index 0, sets the new id, then clears the input and
                        // re-enables the button.
                        SQLiteHelper db = new SQLiteHelper(getActivity());
                        SQLiteDatabase dbWrite = db.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("Type", "dic");
                        cv.put("Lng", tranType);
                        cv.put("Source", source);
                        cv.put("Result", sb.toString());
                        cv.put("TranTime", String.valueOf(new Date()));
                        long id = dbWrite.insert("Record", null, cv);
                        dbWrite.close();
                        tranAdapter.addData(mDatas.size(), source, sb.toString(), tranType);
                        mDatas.get(0).setId((int) id);
                        move(0);
                        myEditText.setText("");
                        btnTran.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable)
                    {
                        // The status code is shown, the button is re-enabled and the input is
                        // kept.
                        Toast.makeText(getActivity(), "on failure:" + statusCode, Toast.LENGTH_SHORT).show();
                        btnTran.setEnabled(true);
                    }
                });
            }
            // Disables the button after the request is issued. Each completion path above
            // re-enables it, which stops repeat taps while a lookup is pending.
            btnTran.setEnabled(false);
        }
    }

}
