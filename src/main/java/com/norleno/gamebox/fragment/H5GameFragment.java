/*
 * Binds one game's detail tab: a horizontal strip of screenshots and four text sections, each of
 * which can collapse to three lines. The data arrives as a GameDetail event, received while the
 * fragment is registered with the default EventBus, from onCreateView until onDestroy. The first
 * event calls initView and then initData. Later events only replace datas, and a recreated view is
 * rebound from the stored datas. Tapping a screenshot opens an image viewer at that index, tapping
 * a section toggles it between three lines and full length, and a button opens the rebate screen.
 */
package com.norleno.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.GameDetail;
import com.norleno.gamebox.ui.ImageActivity;
import com.norleno.gamebox.ui.RebateActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail tab for one game. Its content comes from a GameDetail EventBus event, not from the "gid"
 * argument. Views are bound on the first event and bound again from datas when the view is recreated.
 */
public class H5GameFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView jianjie_rv;
    private LinearLayoutManager mLayoutManager;
    private TextView tv_introduce, tv_fuli, tv_fanli, tv_vip;

    private RelativeLayout rl_jianjie, rl_fuli, rl_fanli, rl_vip;
    private RelativeLayout introduce_more, fanli_more, fuli_more, vip_more;
    private LinearLayout linear_fanli, linear_fuli, linear_introduce, linear_Vip;
    private Button btnFanli;
    private String gid;
    /**
     * Starts as an empty GameDetail and is replaced by each event. initData reads getC() from it,
     * and binding only happens once an event has arrived, because isload starts false.
     */
    private GameDetail datas = new GameDetail();
    /**
     * True once initData has bound the views. It decides whether an event binds the views or only
     * stores the data, and whether onCreateView rebinds.
     */
    private boolean isload = false;
    /**
     * Screenshot urls. The JianjieAdapter built in initData holds this same list, not a copy.
     */
    private List<String> ImgDatas = new ArrayList<>();


    /**
     * Stores the id in the arguments under "gid", where onCreate reads it back. Fragment arguments
     * are kept when the system recreates the fragment.
     */
    public static Fragment getInstance(String id) {
        H5GameFragment fragment = new H5GameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            gid = arguments.getString("gid");
        }
    }

    /**
     * POSTING delivers on the poster's thread, so the view work below needs the event to be posted
     * from the main thread. Only the first event binds. Later events just swap datas, and the
     * views show the new data only after onCreateView runs again.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventComments(GameDetail data) {
        datas = data;
        if (isload == false) {
            initView();
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_h5, container, false);
        // The check stops a second onCreateView from registering twice, which EventBus rejects
        // with an exception. Registration lasts until onDestroy, across view recreations.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On a recreated view, the views are rebound from the stored datas. ImgDatas is cleared
        // first because initData appends the urls; without the clear, each recreation would repeat
        // every screenshot.
        if (isload) {
            ImgDatas.clear();
            initView();
            initData();
        }
        return fragment_view;
    }

    private void initData() {
        // Set first, so that any later event stores data without rebinding.
        isload = true;
        // Copies each photo url in order. For example, three photos give three strip items at
        // positions 0 to 2.
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());

        }
        tv_introduce.setText(datas.getC().getExcerpt());
        tv_fuli.setText(datas.getC().getBox_content());
        tv_fanli.setText(datas.getC().getFanli());
        tv_vip.setText(datas.getC().getVip());

        // A new adapter is built on each bind. Its listener copies the url list into the String[]
        // that the viewer reads as "imgurl", with the tapped position as "index".
        JianjieAdapter jianjieAdapter = new JianjieAdapter(ImgDatas);
        jianjieAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> imgUrls) {
                Intent showImageIntent = new Intent(context, ImageActivity.class);
                String[] Imgs = new String[imgUrls.size()];
                for (int i = 0; i < imgUrls.size(); i++) {
                    Imgs[i] = imgUrls.get(i);
                }
                showImageIntent.putExtra("imgurl", Imgs);
                showImageIntent.putExtra("index", position);
                startActivity(showImageIntent);
            }
        });
        jianjie_rv.setAdapter(jianjieAdapter);

        // Line counts are known only after layout, so each section waits for the first global
        // layout. Text over three lines is clamped to three and its "more" marker is shown; for
        // example, a five-line text shows three lines and the marker. Each listener removes
        // itself, so it runs once per bind.
        tv_introduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_introduce.getLineCount();
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tv_fuli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_fuli.getLineCount();
                if (tv_fuli.getLineCount() > 3) {
                    tv_fuli.setMaxLines(3);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                tv_fuli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tv_fanli.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_fanli.getLineCount();
                if (tv_fanli.getLineCount() > 3) {
                    tv_fanli.setMaxLines(3);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                tv_fanli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tv_vip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_vip.getLineCount();
                if (tv_vip.getLineCount() > 3) {
                    tv_vip.setMaxLines(3);
                    vip_more.setVisibility(View.VISIBLE);
                }
                tv_vip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Scans every installed package and matches either of two fixed package names, ignoring case.
     * A null package list gives false.
     */
    public boolean isQQClientAvailable(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Must run after fragment_view is inflated and before initData, which writes to the views
     * found here. The four section rows and the rebate button all send their clicks to onClick.
     */
    private void initView() {
        jianjie_rv = fragment_view.findViewById(R.id.jianjie_rv);
        mLayoutManager = new LinearLayoutManager(context);
        // Screenshots scroll sideways in a single row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jianjie_rv.setLayoutManager(mLayoutManager);

        tv_introduce = fragment_view.findViewById(R.id.jianjie_tv_introduce);
        tv_fuli = fragment_view.findViewById(R.id.jianjie_tv_fuli);
        tv_fanli = fragment_view.findViewById(R.id.jianjie_tv_fanli);
        tv_vip = fragment_view.findViewById(R.id.jianjie_tv_Vip);

        linear_introduce = fragment_view.findViewById(R.id.linear_introduce);
        linear_introduce.setOnClickListener(this);
        linear_fuli = fragment_view.findViewById(R.id.linear_fuli);
        linear_fuli.setOnClickListener(this);
        linear_fanli = fragment_view.findViewById(R.id.linear_fanli);
        linear_fanli.setOnClickListener(this);
        linear_Vip = fragment_view.findViewById(R.id.linear_Vip);
        linear_Vip.setOnClickListener(this);

        introduce_more = fragment_view.findViewById(R.id.introduce_more);
        fuli_more = fragment_view.findViewById(R.id.fuli_more);
        fanli_more = fragment_view.findViewById(R.id.fanli_more);
        vip_more = fragment_view.findViewById(R.id.vip_more);

        rl_jianjie = fragment_view.findViewById(R.id.rl_jianjie);
        rl_fuli = fragment_view.findViewById(R.id.rl_fuli);
        rl_fanli = fragment_view.findViewById(R.id.rl_fanli);
        rl_vip = fragment_view.findViewById(R.id.rl_vip);

        btnFanli = fragment_view.findViewById(R.id.apply_fanli_btn);
        btnFanli.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(context).setOrientation(LinearLayoutManager.VERTICAL);

    }

    @Override
    public void onClick(View v) {
        // Each section case works the same way. Text of three lines or fewer has nothing hidden,
        // so the tap is ignored. Otherwise, a max line count under 5 means the collapsed state of
        // 3, so the tap expands the text to 100 lines, shows the section's extra layout and hides
        // its "more" marker; any other count collapses the text back to 3 and reverses both. For
        // example, an 8-line text toggles between 3, 100 and 3 on successive taps.
        switch (v.getId()) {
            case R.id.linear_introduce:
                if (tv_introduce.getLineCount() < 4) {
                    return;
                }
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    rl_jianjie.setVisibility(View.VISIBLE);
                    introduce_more.setVisibility(View.GONE);
                } else {
                    tv_introduce.setMaxLines(3);
                    rl_jianjie.setVisibility(View.GONE);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.linear_fuli:
                if (tv_fuli.getLineCount() < 4) {
                    return;
                }
                if (tv_fuli.getMaxLines() < 5) {
                    tv_fuli.setMaxLines(100);
                    rl_fuli.setVisibility(View.VISIBLE);
                    fuli_more.setVisibility(View.GONE);
                } else {
                    tv_fuli.setMaxLines(3);
                    rl_fuli.setVisibility(View.GONE);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.linear_fanli:
                if (tv_fanli.getLineCount() < 4) {
                    return;
                }
                if (tv_fanli.getMaxLines() < 5) {
                    tv_fanli.setMaxLines(100);
                    rl_fanli.setVisibility(View.VISIBLE);
                    fanli_more.setVisibility(View.GONE);
                } else {
                    tv_fanli.setMaxLines(3);
                    rl_fanli.setVisibility(View.GONE);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.linear_Vip:
                if (tv_vip.getLineCount() < 4) {
                    return;
                }
                if (tv_vip.getMaxLines() < 5) {
                    tv_vip.setMaxLines(100);
                    rl_vip.setVisibility(View.VISIBLE);
                    vip_more.setVisibility(View.GONE);
                } else {
                    tv_vip.setMaxLines(3);
                    rl_vip.setVisibility(View.GONE);
                    vip_more.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.apply_fanli_btn:
                // context is set in onCreateView, so it is already assigned whenever this button
                // can be clicked.
                RebateActivity.startSelf(context);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here means events still reach the fragment after its view is
        // destroyed. Because isload is already true by then, onEventComments only stores the data.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Adapter for the screenshot strip. It keeps the list it is given, so it shows whatever
     * ImgDatas holds.
     */
    private class JianjieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> imgUrls;
        private OnItemClickListener mOnItemClickListener;

        public JianjieAdapter(List<String> imgUrls) {
            super();
            this.imgUrls = imgUrls;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.jianjieimgitem_layout, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // Glide.with(getActivity()) ties the load to the host activity's lifecycle. The
                // image loads into the item's ImageView.
                Glide.with(getActivity()).load(imgUrls.get(position)).into(((ItemViewHolder) holder).game_item_sdv);
                // The click handler is attached only if a listener was set before binding;
                // initData sets it before calling setAdapter. The handler reports the bound
                // position and the full url list.
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(holder.itemView, position, imgUrls);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return imgUrls.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            ImageView game_item_sdv;

            public ItemViewHolder(View view) {
                super(view);
                game_item_sdv = view.findViewById(R.id.sdv_jianjie);
            }
        }
    }

    /**
     * Callback for a screenshot tap. It receives the item view, its position and the whole url
     * list, so the receiver can open the viewer at that index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<String> url);
    }
}
