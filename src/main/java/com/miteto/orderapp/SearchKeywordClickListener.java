/*
 * Opens search results for a tapped keyword label, sending the label's trimmed text as keyWord
 * with type 1 to SearchResultActivity.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class SearchKeywordClickListener implements View.OnClickListener {
    final SearchActivity activity;
    /**
     * The label's text is read at click time, so whatever it shows then is what gets searched.
     */
    private final TextView textView;

    SearchKeywordClickListener(SearchActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        String word = textView.getText().toString().trim();
        // Blank or whitespace-only labels start nothing.
        if (!TextUtils.isEmpty(word)) {
            Intent intent = new Intent(activity.activity, SearchResultActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("keyWord", word);
            activity.startActivity(intent);
        }
    }
}
