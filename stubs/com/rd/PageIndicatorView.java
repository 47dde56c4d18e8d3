// Stand-in for the page indicator view com.rd.PageIndicatorView, which is not served. The main
// layout holds it and MainActivity binds it; nothing is called on it, so it is a plain view.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
