/*
 * Row click callback; News reads the tapped row's id and type from the view it receives.
 */
package com.ralvavia.tran.daydayenglish.common;

import android.view.View;

public interface RecyclerOnItemClickListener {
    void onClick(View view);
}
