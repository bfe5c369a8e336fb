package com.ralvavia.tran.daydayenglish.utils;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the words of a TextView tappable: the text, whatever it is at the time of the tap, is split
 * by the regular expression; the word under the finger is coloured in the select colour (as text
 * colour for direction "fore", as background otherwise) and reported to WordClick with the word's
 * place on screen (x, y: its line's left top; offset: the line's height) and the view's width.
 */
public class SplitTextViewHelper {

    public interface WordClick {
        void onWordClick(String word, TextView view, int x, int y, int offset, int viewWidth, SplitTextViewHelper spb);
    }

    private final TextView view;
    private final Pattern regular;
    private final Object selectSpan;
    private final WordClick wordClick;

    private SplitTextViewHelper(SplitTextViewHelperBuilder builder) {
        view = builder.view;
        regular = Pattern.compile(builder.regular);
        selectSpan = "fore".equals(builder.direction)
                ? new ForegroundColorSpan(builder.selectColor) : new BackgroundColorSpan(builder.selectColor);
        wordClick = builder.wordClick;
    }

    /** Takes the colour off the chosen word. */
    public void clearSelect() {
        SpannableString text = new SpannableString(view.getText());
        text.removeSpan(selectSpan);
        view.setText(text);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attach() {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tap(view.getOffsetForPosition(event.getX(), event.getY()));
                }
                return true;
            }
        });
    }

    private void tap(int at) {
        Layout layout = view.getLayout();
        if (layout == null || at < 0) {
            return;
        }
        Matcher m = regular.matcher(view.getText());
        while (m.find()) {
            if (m.start() <= at && at <= m.end()) {
                SpannableString text = new SpannableString(view.getText());
                text.setSpan(selectSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(text);
                int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                int line = layout.getLineForOffset(m.start());
                int x = loc[0] + view.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(m.start());
                int y = loc[1] + view.getTotalPaddingTop() + layout.getLineTop(line) - view.getScrollY();
                int lineHeight = layout.getLineBottom(line) - layout.getLineTop(line);
                if (wordClick != null) {
                    wordClick.onWordClick(m.group(), view, x, y, lineHeight, view.getWidth(), this);
                }
                return;
            }
        }
    }

    public static class SplitTextViewHelperBuilder {
        private final TextView view;
        private int selectColor;
        private String direction;
        private String regular;
        private String text;
        private WordClick wordClick;

        public SplitTextViewHelperBuilder(TextView view) {
            this.view = view;
        }

        public SplitTextViewHelperBuilder setSelectColor(int selectColor) {
            this.selectColor = selectColor;
            return this;
        }

        public SplitTextViewHelperBuilder setSelectedDirection(String direction) {
            this.direction = direction;
            return this;
        }

        public SplitTextViewHelperBuilder setRegular(String regular) {
            this.regular = regular;
            return this;
        }

        public SplitTextViewHelperBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public SplitTextViewHelperBuilder setWordClick(WordClick wordClick) {
            this.wordClick = wordClick;
            return this;
        }

        public SplitTextViewHelper build() {
            SplitTextViewHelper helper = new SplitTextViewHelper(this);
            view.setText(text);
            helper.attach();
            return helper;
        }
    }
}
