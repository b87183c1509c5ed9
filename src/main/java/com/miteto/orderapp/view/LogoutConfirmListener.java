/*
 * Runs when logout is confirmed. It deletes the current user's locally stored dishes and resets
 * the cart icon, then writes the "-1" user id that BaseContentView treats as logged out. Finally
 * it refreshes the account view and leaves it, either by switching to the first tab or by
 * finishing the activity.
 */
package com.miteto.orderapp.view;

import com.miteto.orderapp.MainTabActivity;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.CustomDialog;

import net.tsz.afinal.FinalDb;

class LogoutConfirmListener implements CustomDialog.ConfirmListener {
    final AccountContentView accountView;

    LogoutConfirmListener(AccountContentView accountView) {
        this.accountView = accountView;
    }

    public void onConfirm() {
        DishRepository dishDao = new DishRepository(FinalDb.create(accountView.activity));
        // Must run before the id is overwritten with "-1", because it deletes by the current
        // userId.
        dishDao.deleteUserDishes(accountView.userId);
        if (accountView.activity instanceof MainTabActivity)
            ((MainTabActivity) accountView.activity).updateCartIcon(false);
        accountView.prefs.saveString(AppConfig.ConfigKeys.USER_ID, "-1");
        accountView.prefs.saveString("login_type", "1");
        accountView.refresh();
        if (accountView.activity instanceof MainTabActivity)
            ((MainTabActivity) accountView.activity).selectTab(0);
        else
            accountView.activity.finish();
        // The flag is set on the application object last, after the view has been refreshed and
        // left.
        accountView.app.loggedOut = true;
    }
}
