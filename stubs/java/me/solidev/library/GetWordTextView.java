package me.solidev.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for solidev's GetWordTextView (not served by any registry): a TextView that shows the
 * text it is given, which is all NewsDetail uses of it (setText, from its layout).
 */
public class GetWordTextView extends TextView {

    public GetWordTextView(Context context) {
        super(context);
    }

    public GetWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
