/*
 * The builder collects the view, pattern, colour, direction, text and callback. build creates the
 * helper, attaches a TextWatcher and only then sets the text, so the first text is split too. Each
 * match becomes a WordSpan that remembers its own range. There is a single shared select span, so
 * tapping another word moves the colour there rather than adding a second highlight, and
 * clearSelect removes it.
 */
package com.ralvavia.tran.daydayenglish.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the words of a TextView tappable: its text, now and after every later setText, is split by
 * the regular expression into clickable words; a tapped word is coloured in the select colour (as
 * text colour for direction "fore", as background otherwise) and reported to WordClick with its
 * place on screen (x, y: the left top of the word's line; offset: the line's height) and the view's
 * width.
 */
public class SplitTextViewHelper {

    public interface WordClick {
        void onWordClick(String word, TextView view, int x, int y, int offset, int viewWidth, SplitTextViewHelper spb);
    }

    private final TextView view;
    private final Pattern regular;
    /**
     * One span object serves every word, so at most one word is coloured at a time.
     */
    private final Object selectSpan;
    private final WordClick wordClick;

    private SplitTextViewHelper(SplitTextViewHelperBuilder builder) {
        view = builder.view;
        // Compiled once, and a null or invalid pattern throws here, during build.
        regular = Pattern.compile(builder.regular);
        // Any direction other than "fore", null included, gives a background colour.
        selectSpan = "fore".equals(builder.direction)
                ? new ForegroundColorSpan(builder.selectColor) : new BackgroundColorSpan(builder.selectColor);
        wordClick = builder.wordClick;
    }

    /** Takes the colour off the chosen word. */
    public void clearSelect() {
        ((Spannable) view.getText()).removeSpan(selectSpan);
    }

    private void attach() {
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // hides the default press colour.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each match gets one span over exactly its range, e.g. the pattern "[a-zA-Z]+" on
                // "Hi there" gives spans at 0–2 and 3–8.
                Matcher m = regular.matcher(s);
                while (m.find()) {
                    s.setSpan(new WordSpan(m.start(), m.end()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
    }

    /**
     * onClick uses the offsets stored at creation, not the span's current place in the text.
     */
    private class WordSpan extends ClickableSpan {
        private final int start;
        private final int end;

        WordSpan(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {
            // Setting the shared span again moves it here if another word held it.
            Spannable text = (Spannable) view.getText();
            text.setSpan(selectSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            // Starts at the view's content origin on screen, inside its padding, and then adds the
            // word's place from the layout.
            int x = loc[0] + view.getTotalPaddingLeft();
            int y = loc[1] + view.getTotalPaddingTop();
            int lineHeight = view.getLineHeight();
            Layout layout = view.getLayout();
            // getLayout is null before the first layout pass, and then the tap reports the content
            // origin and the view's line height.
            if (layout != null) {
                int line = layout.getLineForOffset(start);
                // getPrimaryHorizontal is the x of the word's first character within its line.
                x += (int) layout.getPrimaryHorizontal(start);
                // getScrollY is subtracted so a scrolled view reports where the line is actually
                // shown.
                y += layout.getLineTop(line) - view.getScrollY();
                // The height of the word's own line, e.g. a line from 40 to 88 gives 48.
                lineHeight = layout.getLineBottom(line) - layout.getLineTop(line);
            }
            if (wordClick != null) {
                wordClick.onWordClick(text.subSequence(start, end).toString(), view, x, y, lineHeight, view.getWidth(),
                        SplitTextViewHelper.this);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // a word looks like the rest of the text until it is chosen
        }
    }

    /**
     * Fields left unset keep their defaults: selectColor is 0, and a null regular makes build
     * throw.
     */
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
            // The watcher has to be attached before setText so the initial text also gets its word
            // spans.
            helper.attach();
            view.setText(text);
            return helper;
        }
    }
}
