/*
 * Shows a saved list of translation pairs in a vertical list. The list is the favorites when the
 * "type" argument is "favorite", and otherwise the history for the direction set by the "state"
 * argument, which defaults to true. Each factory sets only one argument, so a fragment built by
 * type always has state true, and one built by state always shows history. Tapping a row reopens
 * MainActivity with the pair and that state.
 */
package com.obraro.translator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraro.translator.Activities.MainActivity;

import java.util.ArrayList;

public class LocalFragment extends Fragment {
    /**
     * Read from the arguments in onCreateView, then passed on by every row's click, so all rows of
     * one fragment share the same value.
     */
    private boolean mTranslationState;

    /**
     * Sets only "type", so this fragment reads state as the default true.
     */
    public static LocalFragment newInstance(String type) {
        LocalFragment localFragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        localFragment.setArguments(args);
        return localFragment;
    }

    /**
     * Sets only "state", so "type" is null and this fragment shows history.
     */
    public static LocalFragment newInstance(boolean normal) {
        LocalFragment localFragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putBoolean("state", normal);
        localFragment.setArguments(args);
        return localFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() must not be null; both factories set a Bundle, but a fragment made with
        // the bare constructor would fail here.
        mTranslationState = getArguments().getBoolean("state", true);
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        RecyclerView historyList = rootView.findViewById(R.id.history_list);
        ArrayList<TranslationModel> translationModels;
        // The null check comes first because the boolean factory never sets "type", and calling
        // equals on null would throw.
        if(getArguments().getString("type")!=null && getArguments().getString("type").equals("favorite")) {
            translationModels = SharedPreferenceHelper.getInstance(getActivity()).getLocalFavorites();
        }else {
            translationModels = SharedPreferenceHelper.getInstance(getActivity()).getLocalHistory(mTranslationState);
        }

        // The list is loaded once when the view is created, so entries saved afterwards appear
        // only after the view is rebuilt.
        HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), translationModels);
        historyList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setAdapter(historyAdapter);
        historyList.setLayoutManager(layoutManager);

        return rootView;

    }

    /**
     * Not a static class, so onBindViewHolder can call the fragment's getActivity() and
     * startActivity().
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

        private ArrayList<TranslationModel> mList;
        private Context mContext;

        public HistoryAdapter(Context context, ArrayList<TranslationModel> items) {
            this.mList = items;
            this.mContext = context;
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.history_item, viewGroup, false);
            return new HistoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder vH, int i) {
                // Marked final so the click listener below can capture this row's pair.
                final TranslationModel item = mList.get(i);
                vH.source.setText(item.source);
                vH.target.setText(item.target);
                vH.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the pair and the fragment's state as extras; for favorites the
                        // state is always true, whatever direction the pair was saved in.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("source", item.source);
                        intent.putExtra("target", item.target);
                        intent.putExtra("state", mTranslationState);
                        startActivity(intent);
                    }
                });
        }

        @Override
        public int getItemCount() {
            // An empty saved list gives zero rows and an empty screen.
            return mList.size();
        }
    }

    /**
     * Looks up its three views once, when the holder is created, so binding only sets text and the
     * listener.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView source;
        public TextView target;
        public CardView card;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            source = itemView.findViewById(R.id.source_tv);
            target = itemView.findViewById(R.id.target_tv);
            card = itemView.findViewById(R.id.history_card);
        }
    }
}
