/*
 * Shows a vertical list of events for one game, fetched from the network, and opens a tapped event
 * in WebEventActivity. getInstance packs the game id and source into the arguments, onCreate
 * unpacks them into gid and game_from, and onViewCreated then finds the list view, builds the
 * adapter over an empty list and requests the events. Each response is appended to that list and
 * the adapter is asked to redraw; errors are only logged.
 */
package com.norleno.gamebox.fragment.event;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleno.gamebox.R;
import com.norleno.gamebox.adapter.recyclerview.event.ExclusiveEventAdapter;
import com.norleno.gamebox.domain.exclusive.ExclusiveEventResult;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.ui.WebEventActivity;
import com.norleno.gamebox.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class EventFragment extends Fragment {
    RecyclerView event_news_rv;
    List<ExclusiveEventResult> list;
    ExclusiveEventAdapter adapter;
    String gid;
    String game_from;

    final String TAG = "EventFragment";


    /**
     * Stores id under "game_id" and game_from under "game_from"; onCreate reads back the same
     * keys, so the two must stay in step.
     */
    public static Fragment getInstance(String id, String game_from) {
        EventFragment eventFragment = new EventFragment();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", id);
        bundle.putString("game_from", game_from);
        eventFragment.setArguments(bundle);
        return eventFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, gid and game_from stay null and are passed as null to the request
            // in initData.
            gid = bundle.getString("game_id");
            game_from = bundle.getString("game_from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_event_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initRecyclerView needs the view found by initView, and initData writes
        // into the list and adapter that initRecyclerView creates.
        initView(view);
        initRecyclerView();
        initData(gid);
    }

    private void initView(View view) {
        event_news_rv = view.findViewById(R.id.event_news_rv);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ExclusiveEventAdapter(getContext(), list, new ExclusiveEventAdapter.OnExclusiveEventListener() {
            @Override
            public void itemClick(int position, ExclusiveEventResult result) {
                // Passes the event's id, url, title and share url in the order jumpWebActivity
                // expects them.
                jumpWebActivity(result.getId(), result.getUrl(), result.getPost_title(), result.getShare_url());
            }

        });
        event_news_rv.setLayoutManager(layoutManager);
        event_news_rv.setAdapter(adapter);
    }


    private void initData(String id) {
        // Clearing first keeps a repeat call from appending a second copy of the events; no notify
        // is made here, so the screen changes only when the response arrives.
        list.clear();
        NetWork.getInstance().requestAllActivitiesUrl(id, game_from, new OkHttpClientManager.ResultCallback<List<ExclusiveEventResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, " requestAllActivitiesUrl:" + e.getMessage());
            }

            @Override
            public void onResponse(List<ExclusiveEventResult> response) {
                // A null response leaves the list empty and the screen unchanged.
                if (response != null) {
                    list.addAll(response);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void jumpWebActivity(String id, String url, String title, String share_url) {
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        bundle.putString("url_key", url);
        bundle.putString("title_key", title);
        bundle.putString("share_url_key", share_url);
        JumpUtil.getInto(getActivity(), WebEventActivity.class, bundle);
    }


}
