/*
 * Click handler for the favourites empty view. It sends the favourites request again directly,
 * without touching the loaded flag.
 */
package com.miteto.orderapp.view;

import android.view.View;

class FavorReloadListener implements android.view.View.OnClickListener {

    final FavorFoodView favorView;

    FavorReloadListener(FavorFoodView favorView) {
        this.favorView = favorView;
    }

    public void onClick(View view) {
        favorView.loadFavorites();
    }
}
