/*
 * Callback for a click on a list item, reporting its view and position.
 */
package com.pellalix.onefamily.itf;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
