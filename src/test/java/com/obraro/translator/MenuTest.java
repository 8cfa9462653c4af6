/*
 * Opens the history and favorites screens from MainActivity's menu and the remove-ads purchase
 * through it. open clicks a menu item, checks which screen the intent names, then builds that
 * screen from the same intent; reopen clicks a list row and starts MainActivity from the intent
 * the row fires. Data is stored in SharedPreferenceHelper before the screens open so their lists
 * show it.
 */
package com.obraro.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obraro.translator.Activities.FavoriteActivity;
import com.obraro.translator.Activities.HistoryActivity;
import com.obraro.translator.Activities.MainActivity;
import com.torlero.common.InAppPurchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class MenuTest extends TestSupport {

    private static <T extends Activity> T open(MainActivity main, int item, Class<T> screen) {
        // Robolectric records the started intent but does not open the screen, so it is built by
        // hand from that intent.
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static MainActivity reopen(Activity screen, View item) {
        // The row click starts MainActivity with the pair's extras, which startMain then uses.
        item.performClick();
        return startMain(shadowOf(screen).getNextStartedActivity());
    }

    /** Rebuilds the screen as a rotation does and counts the fragments it then holds. */
    private static int fragmentsAfterRecreate(Class<? extends FragmentActivity> screen) {
        // After recreate, screens that add fragments only when savedInstanceState is null keep
        // their count: HistoryActivity holds 2, not 4.
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup().recreate();
        idle();
        return controller.get().getSupportFragmentManager().getFragments().size();
    }

    private static MenuItem removeAdsItem(Activity activity) {
        // Idling first lets a menu rebuild queued by removeBuyOption run before the item is read
        // from the toolbar that BaseActivity makes the action bar.
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_remove_ads);
    }

    @Test
    public void favoritesListsStoredPairAndReopensIt() {
        // Stored before MainActivity starts so the favorites list shows it when opened.
        SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).addFavorite("halo", "hello");
        FavoriteActivity favorites = open(startMain(), R.id.action_favorites, FavoriteActivity.class);

        View item = firstItem(favorites.findViewById(R.id.favorite_layout_holder));
        assertEquals("halo", text(item, R.id.source_tv));
        MainActivity main = reopen(favorites, item);
        assertEquals("halo", text(main, R.id.translate_text));
        assertEquals("hello", text(main, R.id.translated_text));
        assertEquals(1, fragmentsAfterRecreate(FavoriteActivity.class));
    }

    @Test
    public void historyShowsBothDirectionsAndReopensReversedEntrySwitched() {
        SharedPreferenceHelper preferences = SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // One entry per direction; false stores the English-to-Indonesian pair in the reversed
        // list.
        preferences.addHistory("halo", "hello", true);
        preferences.addHistory("good night", "selamat malam", false);
        HistoryActivity history = open(startMain(), R.id.action_history, HistoryActivity.class);

        // The title joins the from and to strings with " - ".
        assertEquals("Indonesian - English", text(history, R.id.history_normal_title));
        assertEquals("halo", text(firstItem(history.findViewById(R.id.history_normal_holder)), R.id.source_tv));
        View reversed = firstItem(history.findViewById(R.id.history_reversed_holder));
        assertEquals("good night", text(reversed, R.id.source_tv));

        MainActivity main = reopen(history, reversed);
        // A reversed entry reopens with the screen switched, English as the source.
        assertEquals("English", text(main, R.id.language_from));
        assertEquals("good night", text(main, R.id.translate_text));
        assertEquals("selamat malam", text(main, R.id.translated_text));
        // HistoryActivity's two fragments, one per direction, survive recreate without being added
        // again.
        assertEquals(2, fragmentsAfterRecreate(HistoryActivity.class));
    }

    @Test
    public void removeAdsKeepsBannerUnlessPaid() throws Exception {
        MainActivity main = startMain();
        assertTrue(removeAdsItem(main).isVisible());
        // In the billing stub the flow ends as canceled with no purchases, so the banner and the
        // menu item both stay.
        shadowOf(main).clickMenuItem(R.id.action_remove_ads);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_ad_container).getVisibility());
        assertTrue(removeAdsItem(main).isVisible());

        // Only a test can pay: the store's answer for the remove_ad_sku product.
        InAppPurchase.getInstance(main).onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("{\"productId\":\"remove_ads\"}", "")));
        // Once the store reports remove_ads owned, the banner container is gone and the menu item
        // hidden.
        assertEquals(View.GONE, main.findViewById(R.id.banner_ad_container).getVisibility());
        assertFalse(removeAdsItem(main).isVisible());
    }
}
