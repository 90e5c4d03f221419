/*
 * Hosts a RankFragment for one ranking list. startSelf puts tab, edition and game_from into the
 * intent, and onCreate passes them to RankFragment.getInstance, with tab converted to a string.
 */
package com.norleno.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norleno.gamebox.R;
import com.norleno.gamebox.fragment.RankFragment;

/**
 * 排行榜: 承载 RankFragment (tab 为榜单类型)
 */
public class RankActivity extends BaseActivity {

    public static void startSelf(Context context, int tab, String edition, String game_from) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("edition", edition);
        intent.putExtra("game_from", game_from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        initTitle(R.id.navigation_title, R.id.tv_back, "排行榜");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already added, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing tab extra gives 0, which is sent as "0".
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rank_container, RankFragment.getInstance(String.valueOf(intent.getIntExtra("tab", 0)),
                            intent.getStringExtra("edition"), intent.getStringExtra("game_from")))
                    .commit();
        }
    }
}
