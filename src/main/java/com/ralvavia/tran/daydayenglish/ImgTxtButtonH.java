/*
 * Builds a horizontal compound button by inflating a layout with a title image, a comment image, a
 * title text and a comment text into this LinearLayout. Setters then change the title picture and
 * the text, color and size of each text view separately.
 */
package com.ralvavia.tran.daydayenglish;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义控件 图片+文字按钮
 */
public class ImgTxtButtonH extends LinearLayout {

    private ImageView imgTitle;// 显示图片的imageView控件
    private ImageView imgComment;// 显示评论图片的imageView控件
    private TextView tvTitle;// 显示标题文本的TextView控件
    private TextView tvComment;// 显示评论文字的TextView控件

    /**
     * Only the two-argument constructor inflates the layout, so after this one all four view
     * fields stay null and every setter depends on the attribute constructor.
     */
    public ImgTxtButtonH(Context context) {
        super(context);
    }

    public ImgTxtButtonH(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Attaching to this view makes the layout's children part of the LinearLayout, so the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.image_text_btn_h,this, true); //加载布局。第2参数是父布局，第3个参数true表示附加到父布局
        imgTitle = (ImageView) findViewById(R.id.imgTitle);
        imgComment = (ImageView) findViewById(R.id.imgComment);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(Color.GRAY); //初始文字颜色
        tvComment = (TextView) findViewById(R.id.tvComment);
        // The comment starts light gray, paler than the gray title, so the two texts are told
        // apart before any color setter runs.
        tvComment.setTextColor(Color.LTGRAY); //初始文字颜色

        // Clickable and focusable on the outer layout means a tap anywhere on the images or texts
        // reaches this view's click listener.
        setClickable(true);//设置可以被点击
        setFocusable(true);//设置可以获得焦点
    }

    //设置imageView显示的图片。通过R.java文件中的id传递进来
    public void setImgResource(int resourceID){
        // Changes only the title image; imgComment keeps whatever the layout gave it.
        imgTitle.setImageResource(resourceID);
    }

    //设置标题显示内容
    public void setTvTitle(String str){
        tvTitle.setText(str);
    }

    //设置评论显示内容
    public void setTvComment(String str){
        tvComment.setText(str);
    }

    //设置标题文字颜色
    public void setTvTitleColor(int color){
        tvTitle.setTextColor(color);
    }

    //设置评论文字颜色
    public void setTvCommentColor(int color){
        tvComment.setTextColor(color);
    }

    //设置标题文本大小
    public void setTvTitleSize(float size){
        tvTitle.setTextSize(size);
    }

    //设置评论文本大小
    public void setTvCommentSize(float size){
        tvComment.setTextSize(size);
    }

    //获取标题文本内容
    public String getTitle(){
        return tvTitle.getText().toString();
    }

}
