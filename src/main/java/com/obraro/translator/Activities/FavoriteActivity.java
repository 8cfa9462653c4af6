/*
 * Shows the saved favorites screen by placing one LocalFragment, created with the "favorite"
 * argument, into the favorite_layout_holder container. The fragment is added only when the
 * activity starts fresh, so a restored activity does not stack a second copy.
 */
package com.obraro.translator.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obraro.translator.LocalFragment;
import com.obraro.translator.R;

public class FavoriteActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_favorite);
        super.onCreate(savedInstanceState);

        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The "favorite" argument is passed to the shared LocalFragment factory.
        Fragment favoriteFragment = LocalFragment.newInstance("favorite");
        fragmentTransaction.add(R.id.favorite_layout_holder, favoriteFragment, "HELLO");
        // The commit runs asynchronously, so the holder view from activity_favorite must already
        // be in the content view when it executes.
        fragmentTransaction.commit();
    }
}
