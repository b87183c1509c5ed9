package com.miteto.orderapp.fragment;

import com.miteto.orderapp.MainTabActivity;
import com.miteto.orderapp.widget.CustomDialog;

/**
 * Confirm listener of the cart dialog: applies the store to the cart and
 * refreshes the cart views and the cart icon.
 */
class CartConfirmListener implements CustomDialog.ConfirmListener {
    final DishCartFragment fragment;

    CartConfirmListener(DishCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The store goes onto the cart first, so the cleared view and the refreshes reflect it.
        // The host activity must be a MainTabActivity.
        fragment.cart.setStore(fragment.store);
        fragment.cartView.clear();
        fragment.refreshCart();
        fragment.cartView.refresh();
        ((MainTabActivity) fragment.getActivity()).updateCartIcon(false);
    }
}
