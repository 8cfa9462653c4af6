package com.obraro.translator.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.obraro.translator.R;
import com.torlero.common.IPurchaseListener;
import com.torlero.common.InAppPurchase;

/**
 * Shared by the screens: the layout's toolbar is the action bar, and its menu reaches the
 * history, the favorites and the purchase that removes ads. Subclasses set their layout before
 * calling onCreate.
 */
public class BaseActivity extends AppCompatActivity implements IPurchaseListener {

    private boolean mBuyOptionRemoved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_remove_ads).setVisible(!mBuyOptionRemoved);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_history:
                startActivity(new Intent(this, HistoryActivity.class));
                return true;
            case R.id.action_favorites:
                startActivity(new Intent(this, FavoriteActivity.class));
                return true;
            case R.id.action_remove_ads:
                InAppPurchase.getInstance(this).removeAds(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides Remove ads; the menu may not be made yet, so the flag is read when it is.
     */
    protected void removeBuyOption() {
        mBuyOptionRemoved = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPurchaseSuccess() {
        removeBuyOption();
    }
}
