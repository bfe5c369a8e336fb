/*
 * Shows sixteen word-list buttons and a banner ad, and opens CommonAty for whichever list is
 * tapped. onCreate inflates the layout and binds the view fields through ButterKnife. It then sets
 * the action bar title from the "title" extra and runs initView and createBannerAd, both of which
 * rely on the bound fields. initView gives each button its icon and title and registers this
 * activity as its click listener, so every tap lands in onClick. onClick maps the view id to an
 * English tag and a Chinese name and hands both to StartCommonAty. The ad listener shows the
 * banner once loading succeeds and only logs failures.
 */
package com.ralvavia.tran.daydayenglish.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYBannerAd;
import com.ralvavia.tran.daydayenglish.CommonAty;
import com.ralvavia.tran.daydayenglish.ImgTxtButton;
import com.ralvavia.tran.daydayenglish.R;

public class WordParentAty extends AppCompatActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate from the matching layout ids; each
     * is null until then, so nothing may touch these buttons before binding.
     */
    @BindView(R.id.btnCET4)
    ImgTxtButton btnCET4;
    @BindView(R.id.btnCET6)
    ImgTxtButton btnCET6;
    @BindView(R.id.btnTem4)
    ImgTxtButton btnTEM4;
    @BindView(R.id.btnTem8)
    ImgTxtButton btnTEM8;
    @BindView(R.id.btnEntrance)
    ImgTxtButton btnEntrance;
    @BindView(R.id.btnGraduation)
    ImgTxtButton btnGraduation;
    @BindView(R.id.btnToefl)
    ImgTxtButton btnToefl;
    @BindView(R.id.btnLelts)
    ImgTxtButton btnLelts;
    @BindView(R.id.btnGre)
    ImgTxtButton btnGre;
    @BindView(R.id.btnPrimary)
    ImgTxtButton btnPrimary;
    @BindView(R.id.btnMiddle)
    ImgTxtButton btnMiddle;
    @BindView(R.id.btnHigh)
    ImgTxtButton btnHigh;
    @BindView(R.id.btnCollege)
    ImgTxtButton btnCollege;
    @BindView(R.id.btnNew)
    ImgTxtButton btnNew;
    @BindView(R.id.btnCollins)
    ImgTxtButton btnCollins;
    @BindView(R.id.btnForeign)
    ImgTxtButton btnForeign;

    /**
     * The banner view is placed in this container, and createBannerAd clears it before adding.
     */
    @BindView(R.id.layout_adview)
    LinearLayout layout_ads;
    /**
     * Created in createBannerAd and read back by the listener's onAdReceive, so it must be
     * assigned before loadAd can report success.
     */
    private IFLYBannerAd bannerView;//广告条


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_parent_aty);
        // Binding has to follow setContentView because it looks up views in the inflated layout;
        // if the order were swapped, initView and createBannerAd below would hit null fields.
        ButterKnife.bind(this);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // Reads the title from the launching intent's extras; an intent started without any extras
        // makes getExtras return null and this line throw, so callers must supply a bundle.
        mActionBar.setTitle(getIntent().getExtras().getString("title"));
        initView();
        createBannerAd();

    }


    public void createBannerAd() {
        String adUnitId = "YOUR_AD_UNIT_ID"; //广告位id

        bannerView = IFLYBannerAd.createBannerAd(this, adUnitId);
        // The size is set before loadAd so it is in place when the request goes out.
        bannerView.setAdSize(IFLYAdSize.BANNER);//设置广告条大小


        // The result comes back through mAdListener: onAdReceive calls showAd, while a failure is
        // only logged, so the view is added to the layout now and filled later.
        bannerView.loadAd(mAdListener);

        // Clearing first keeps the container to a single banner if this public method runs again.
        layout_ads.removeAllViews();
        layout_ads.addView(bannerView);

    }

    /**
     * Initialised as a field, so it already exists when onCreate calls createBannerAd; only the
     * success and failure callbacks here do any work.
     */
    IFLYAdListener mAdListener = new IFLYAdListener() {

        //请求广告成功时会回调此方法
        @Override
        public void onAdReceive() {

            bannerView.showAd();
        }

        //请求广告以及展示广告过程中出错会回调该方法
        @Override
        public void onAdFailed(AdError error) {
            // Logs the description and code under the IFLYAd: tag with no retry; the banner view
            // stays in the container without showAd being called.
            Log.d("IFLYAd:", "onAdFailed:" + error.getErrorDescription() + " error code:" + error.getErrorCode());
        }

        //广告展示时会回调此方法
        @Override
        public void onAdExposure() {

        }

        //广告被点击后会回调此方法
        @Override
        public void onAdClick() {
            //可进行统计等处理
        }

        //广告被关闭时会回调此方法
        @Override
        public void onAdClose() {

        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    };



    /**
     * Each button gets the same three steps: an icon from mipmap, a title from its *_zh string,
     * and this activity as click listener. A button added to the layout needs the same three steps
     * plus a case in onClick, or taps on it do nothing.
     */
    private void initView() {
        btnCET4.setImgResource(R.mipmap.cet4);
        btnCET4.setTvTitle(getString(R.string.cet4_zh));
        btnCET4.setOnClickListener(this);

        btnCET6.setImgResource(R.mipmap.cet6);
        btnCET6.setTvTitle(getString(R.string.cet6_zh));
        btnCET6.setOnClickListener(this);

        btnTEM4.setImgResource(R.mipmap.tem4);
        btnTEM4.setTvTitle(getString(R.string.tem4_zh));
        btnTEM4.setOnClickListener(this);

        btnTEM8.setImgResource(R.mipmap.tem8);
        btnTEM8.setTvTitle(getString(R.string.tem8_zh));
        btnTEM8.setOnClickListener(this);

        btnEntrance.setImgResource(R.mipmap.gaokao);
        btnEntrance.setTvTitle(getString(R.string.entrance_zh));
        btnEntrance.setOnClickListener(this);

        btnGraduation.setImgResource(R.mipmap.kaoyan);
        btnGraduation.setTvTitle(getString(R.string.graduation_zh));
        btnGraduation.setOnClickListener(this);

        btnToefl.setImgResource(R.mipmap.toefl);
        btnToefl.setTvTitle(getString(R.string.toefl_zh));
        btnToefl.setOnClickListener(this);

        btnLelts.setImgResource(R.mipmap.ielts);
        btnLelts.setTvTitle(getString(R.string.lelts_zh));
        btnLelts.setOnClickListener(this);

        btnGre.setImgResource(R.mipmap.gre);
        btnGre.setTvTitle(getString(R.string.gre_zh));
        btnGre.setOnClickListener(this);

        btnPrimary.setImgResource(R.mipmap.xiaoxue);
        btnPrimary.setTvTitle(getString(R.string.primary_zh));
        btnPrimary.setOnClickListener(this);

        btnMiddle.setImgResource(R.mipmap.chuzhong);
        btnMiddle.setTvTitle(getString(R.string.middle_zh));
        btnMiddle.setOnClickListener(this);

        btnHigh.setImgResource(R.mipmap.gaozhong);
        btnHigh.setTvTitle(getString(R.string.high_zh));
        btnHigh.setOnClickListener(this);

        btnCollege.setImgResource(R.mipmap.daxue);
        btnCollege.setTvTitle(getString(R.string.college_zh));
        btnCollege.setOnClickListener(this);

        btnNew.setImgResource(R.mipmap.xingainian);
        btnNew.setTvTitle(getString(R.string.new_zh));
        btnNew.setOnClickListener(this);

        btnCollins.setImgResource(R.mipmap.collins);
        btnCollins.setTvTitle(getString(R.string.collins_zh));
        btnCollins.setOnClickListener(this);

        btnForeign.setImgResource(R.mipmap.waimao);
        btnForeign.setTvTitle(getString(R.string.foreign_zh));
        btnForeign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so these ids must match the ones bound above. The first argument
        // is the English tag from resources and the second a fixed Chinese display name written
        // inline. For example, tapping btnCET4 starts CommonAty with parentTag set to the cet4_en
        // text and name set to 大学英语四级.
        switch (v.getId()) {
            case R.id.btnCET4:
                StartCommonAty(getString(R.string.cet4_en), "大学英语四级");
                break;
            case R.id.btnCET6:
                StartCommonAty(getString(R.string.cet6_en), "大学英语六级");
                break;
            case R.id.btnTem4:
                StartCommonAty(getString(R.string.tem4_en), "专业英语四级");
                break;
            case R.id.btnTem8:
                StartCommonAty(getString(R.string.tem8_en), "专业英语八级");
                break;
            case R.id.btnEntrance:
                StartCommonAty(getString(R.string.entrance_en), "高考英语");
                break;
            case R.id.btnGraduation:
                StartCommonAty(getString(R.string.graduation_en), "考研英语");
                break;
            case R.id.btnToefl:
                StartCommonAty(getString(R.string.toefl_en), "托福");
                break;
            case R.id.btnLelts:
                StartCommonAty(getString(R.string.lelts_en), "雅思");
                break;
            case R.id.btnGre:
                StartCommonAty(getString(R.string.gre_en), "GRE");
                break;
            case R.id.btnPrimary:
                StartCommonAty(getString(R.string.primary_en), "小学英语");
                break;
            case R.id.btnMiddle:
                StartCommonAty(getString(R.string.middle_en), "初中英语");
                break;
            case R.id.btnHigh:
                StartCommonAty(getString(R.string.high_en), "高中英语");
                break;
            case R.id.btnCollege:
                StartCommonAty(getString(R.string.college_en), "大学英语精读");
                break;
            case R.id.btnNew:
                StartCommonAty(getString(R.string.new_en), "新概念英语");
                break;
            case R.id.btnCollins:
                StartCommonAty(getString(R.string.collins_en), "柯林斯星级词汇");
                break;
            case R.id.btnForeign:
                StartCommonAty(getString(R.string.foreign_en), "外贸英语");
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }

    /**
     * Packs the tag and name into a bundle under the keys parentTag and name and starts CommonAty;
     * renaming a key changes what the started activity finds under it.
     */
    private void StartCommonAty(String _parenttag, String _name) {
        Intent intent = new Intent(this, CommonAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("parentTag", _parenttag);
        bundle.putString("name", _name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just finishes this activity, returning to whatever
            // lies below it on the back stack.
            case android.R.id.home:
                finish();
                break;
            default:

                break;
        }
        // Every item, handled or not, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
