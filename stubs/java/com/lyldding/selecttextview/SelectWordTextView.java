// Stand-in for the SelectWordTextView widget (com.lyldding.selecttextview), which no registry
// serves: a TextView that reports the word (letters, with ' and - inside it) under a tap.
package com.lyldding.selecttextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectWordTextView extends AppCompatTextView {

    private OnClickWordListener onClickWordListener;

    public SelectWordTextView(Context context) {
        this(context, null);
    }

    public SelectWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickWordListener(OnClickWordListener listener) {
        onClickWordListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && onClickWordListener != null && getLayout() != null) {
            String word = wordAt(getOffsetForPosition(event.getX(), event.getY()));
            if (!word.isEmpty()) {
                onClickWordListener.onClickWord(word);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private String wordAt(int offset) {
        CharSequence text = getText();
        int start = Math.min(offset, text.length());
        int end = start;
        while (start > 0 && isWordChar(text, start - 1)) {
            start--;
        }
        while (end < text.length() && isWordChar(text, end)) {
            end++;
        }
        String word = text.subSequence(start, end).toString();
        return word.replaceAll("^['-]+|['-]+$", "");
    }

    private static boolean isWordChar(CharSequence text, int i) {
        char c = text.charAt(i);
        return Character.isLetter(c) || c == '\'' || c == '-';
    }

    public interface OnClickWordListener {
        void onClickWord(String word);
    }
}
