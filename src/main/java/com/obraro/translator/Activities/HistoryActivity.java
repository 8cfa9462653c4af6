package com.obraro.translator.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.obraro.translator.LocalFragment;
import com.obraro.translator.R;

public class HistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
        super.onCreate(savedInstanceState);

        // Each direction's history is kept apart, so each gets its own list under its heading.
        ((TextView) findViewById(R.id.history_normal_title)).setText(getString(R.string.from) + " - " + getString(R.string.to));
        ((TextView) findViewById(R.id.history_reversed_title)).setText(getString(R.string.to) + " - " + getString(R.string.from));

        // A recreated screen gets its fragments back from the saved state.
        if (savedInstanceState != null)
            return;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.history_normal_holder, LocalFragment.newInstance(true));
        fragmentTransaction.add(R.id.history_reversed_holder, LocalFragment.newInstance(false));
        fragmentTransaction.commit();
    }
}
