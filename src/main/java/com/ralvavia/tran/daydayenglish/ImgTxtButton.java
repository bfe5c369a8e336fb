/*
 * Builds a compound button by inflating a layout with an image and a title into this
 * RelativeLayout. It then exposes setters for the picture and the title's text, color and size.
 */
package com.ralvavia.tran.daydayenglish;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义控件 图片+文字按钮
 */
public class ImgTxtButton extends RelativeLayout {

    private ImageView imageView;// 显示图片的imageView控件
    private TextView tvTitle;// 显示标题文本的TextView控件

    /**
     * Only the two-argument constructor inflates the layout. After this one, imageView and tvTitle
     * stay null, so the setters and getTitle depend on the attribute constructor, which layout
     * inflation uses.
     */
    public ImgTxtButton(Context context) {
        super(context,null);
    }

    public ImgTxtButton(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Because the layout is attached to this view, the findViewById calls below search its
        // children and find imgview and tvTitle there.
        LayoutInflater.from(context).inflate(R.layout.image_text_btn,this, true); //加载布局。第2参数是父布局，第3个参数true表示附加到父布局
        imageView = (ImageView) findViewById(R.id.imgview);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setTextColor(Color.GRAY); //初始文字颜色
        // Making the whole layout clickable and focusable lets a click listener on it receive taps
        // anywhere on the image or text.
        setClickable(true);//设置可以被点击
        setFocusable(true);//设置可以获得焦点
    }

    //设置imageView显示的图片。通过R.java文件中的id传递进来
    public void setImgResource(int resourceID){
        imageView.setImageResource(resourceID);
    }

    //设置标题显示内容
    public void setTvTitle(String str){
        tvTitle.setText(str);
    }

    //设置标题文字颜色
    public void setTvTitleColor(int color){
        tvTitle.setTextColor(color);
    }

    //设置标题文本大小
    public void setTvTitleSize(float size){
        tvTitle.setTextSize(size);
    }

    //获取标题文本内容
    public String getTitle(){
        // Returns the current title text as a plain String, whether it came from setTvTitle or
        // from the layout.
        return tvTitle.getText().toString();
    }

}
