/*
 * Shows a paged list of mall goods of one kind, physical when the "type" extra is "2" and virtual
 * otherwise, under the user's current score, and lets the user redeem an item. The adapter holds
 * the same lists instance as the activity, so getData only appends to it and calls
 * notifyDataSetChanged. Pages are requested on create, when scrolling stops on the footer row, and
 * on pull-to-refresh. These triggers and the network callbacks share currentPage, isLoading,
 * isDataOver and requestSerial. A successful redemption fetches the score again through
 * getMallScore, which updates BTApplication.score and the header.
 */
package com.norleno.gamebox.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cn.library.utils.SPUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norleno.gamebox.R;
import com.norleno.gamebox.application.BTApplication;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.MallExchangeResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.LogUtils;
import com.norleno.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ExchangeActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView exchage_tv_score;
    private Button exchage_btn_record;
    private RecyclerView mall_exchage_rv;
    private ExchageAdapter exchageAdapter;
    /**
     * Shared with the adapter: getData changes this same instance and then notifies the adapter.
     */
    private List<MallExchangeResult.CBean.ListsBean> lists;
    /**
     * Goods category sent to getMallListUrl; "2" selects physical goods, any other value virtual
     * goods.
     */
    private String type;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Next page to request; starts at 1, is reset to 1 by refresh, and is stepped back by one when
     * a later page fails.
     */
    private int currentPage = 1;
    private LinearLayoutManager mLayoutManager;
    /**
     * Adapter position of the last row on screen, refreshed on every scroll so the idle check can
     * tell whether the footer is in view.
     */
    private int lastVisibleItem = 0;
    /**
     * Set once a reply's now_page equals its total_page; only pull-to-refresh clears it.
     */
    private boolean isDataOver = false;
    /**
     * Set while a page request is running. The serial identifies the latest request, so replies
     * to older requests are ignored.
     */
    private boolean isLoading = false;
    private int requestSerial = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchage);
        type = getIntent().getStringExtra("type");
        // "2" shows the physical-goods title; any other value shows the virtual-goods title.
        if (type.equals("2")) {
            initTitle(R.id.navigation_title, R.id.tv_back, "实物兑换");
        } else {
            initTitle(R.id.navigation_title, R.id.tv_back, "虚拟兑换");
        }
        exchage_tv_score = (TextView) findViewById(R.id.exchage_tv_score);
        // Starts from the app-wide cached score; getMallScore replaces it after a successful
        // redemption.
        exchage_tv_score.setText(BTApplication.score);
        //2实物 其余虚拟
        type = getIntent().getStringExtra("type");
        lists = new ArrayList<>();
        mall_exchage_rv = (RecyclerView) findViewById(R.id.mall_exchage_rv);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mall_exchage_rv.setLayoutManager(mLayoutManager);
        exchageAdapter = new ExchageAdapter(lists);
        exchageAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Runs the redemption off the main thread. position was captured when the row was
                // bound, so it indexes lists as it stood at that bind.
                new AsyncTask<Void, Void, ABCResult>() {
                    @Override
                    protected ABCResult doInBackground(Void... params) {
                        GetDataImpl getData = GetDataImpl.getInstance(context);
                        ABCResult abcResult = getData.getExchageGiftUrl(lists.get(position).getGid(), SPUtil.get("id", ""));
                        return abcResult;
                    }

                    @Override
                    protected void onPostExecute(ABCResult mallGiftResult) {
                        super.onPostExecute(mallGiftResult);
                        // A equal to "1" marks success, which changes the score, so the score is
                        // fetched again; the server message in B is shown either way.
                        if (mallGiftResult.getA().equals("1")) {
                            getMallScore();
                        }
                        Util.toast(context, mallGiftResult.getB());
                    }
                }.execute();
            }

            @Override
            public void onGroupItemClick(View view, int position) {
                // A tap on the row outside the button opens the detail page with that item's gid
                // and name.
                Intent intent = new Intent(ExchangeActivity.this, MallDetailActivity.class);
                intent.putExtra("id", lists.get(position).getGid());
                intent.putExtra("name", lists.get(position).getName());
                startActivity(intent);
            }
        });
        mall_exchage_rv.setAdapter(exchageAdapter);
        mall_exchage_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                    // Fires only when scrolling stops with the footer in
                                                    // view and no page request running. Example: with 10
                                                    // goods the count is 11 and the footer sits at
                                                    // position 10, so lastVisibleItem 10 gives 10 + 1 ==
                                                    // 11.
                                                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == exchageAdapter.getItemCount() && !isLoading) {
                                                        currentPage++;
                                                        // Stops any pull-to-refresh spinner before the next
                                                        // page is requested.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        LogUtils.e("onScrollStateChanged刷新");
                                                        if (isDataOver) {
                                                            return;
                                                        }
                                                        getData();
                                                    }
                                                }

                                                @Override
                                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                    super.onScrolled(recyclerView, dx, dy);
                                                    // Stored here because onScrollStateChanged gets no
                                                    // position of its own to compare with the footer.
                                                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                                                }
                                            }
        );

        // First page load. Until items arrive the list is empty and the adapter reports zero rows.
        getData();
        exchage_btn_record = (Button) findViewById(R.id.exchage_btn_record);
        exchage_btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已登录跳转到兑换记录页面，否则跳转登录
                if (SPUtil.get("is_login", false)) {
                    Util.skip(ExchangeActivity.this, ExchageRecordActivity.class);
                } else {
                    Util.skip(ExchangeActivity.this, LoginActivity.class);
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mall_exchage_srl);
        // 1.设置下拉刷新时显示的颜色，可以自己定义自己的颜色
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // 2.设置下拉刷新的监听器
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LogUtils.e("swipeRefreshLayout刷新");
                        // Going back to page 1 makes getData clear the list, and lifting the
                        // end-of-data stop lets footer scrolling load pages again.
                        currentPage = 1;
                        isDataOver = false;
                        getData();
                    }
                });

    }

    /**
     * Reads the score for the id stored under "id"; when A is "1" it puts C into
     * BTApplication.score and the header text.
     */
    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... params) {
                GetDataImpl getDataImpl = GetDataImpl.getInstance(ExchangeActivity.this);
                ABCResult abcResult = getDataImpl.getScoreUrl(SPUtil.get("id", ""));
                return abcResult;
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult.getA().equals("1")) {
                    BTApplication.score = abcResult.getC();
                    exchage_tv_score.setText(BTApplication.score);
                }
            }
        }.execute();
    }

    /**
     * Requests currentPage of the current type and appends its goods to lists. On page 1 it
     * empties the list and notifies at once, so old rows disappear before the reply and a refresh
     * never mixes stale goods with new ones.
     */
    private void getData() {

        if (currentPage == 1) {
            lists.clear();
            exchageAdapter.notifyDataSetChanged();
        }
        isLoading = true;
        // Each call takes a new serial, and the callbacks act only if it is still the latest.
        // Example: a page-3 load takes serial 4 and a refresh then takes 5; the late page-3 reply
        // sees 4 != 5 and is dropped, so its goods never reach the refreshed list.
        final int serial = ++requestSerial;
        NetWork netWork = NetWork.getInstance();
        netWork.getMallListUrl(type, currentPage, new OkHttpClientManager.ResultCallback<MallExchangeResult>() {

            @Override
            public void onError(Request request, Exception e) {
                if (serial != requestSerial) {
                    return;
                }
                isLoading = false;
                // Steps the page back so the next footer scroll asks for the same page. Example: a
                // failed page 3 leaves currentPage at 2, and the next scroll raises it to 3 again.
                // Page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                swipeRefreshLayout.setRefreshing(false);
                Util.toast(context, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(MallExchangeResult mallExchangeResult) {
                if (serial != requestSerial) {
                    return;
                }
                isLoading = false;
                if (mallExchangeResult.getA().equals("1")) {
                    // Reaching the last page the server reports stops footer loads until the next
                    // refresh.
                    if (mallExchangeResult.getC().getNow_page() == mallExchangeResult.getC().getTotal_page()) {
                        isDataOver = true;
                    }
                    for (int i = 0; i < mallExchangeResult.getC().getLists().size(); i++) {
                        lists.add(mallExchangeResult.getC().getLists().get(i));
                    }
                    exchageAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Util.toast(context, mallExchangeResult.getB());
                }
            }
        });
    }

    /**
     * Renders the goods followed by a single footer row; the footer exists only while the list is
     * non-empty.
     */
    private class ExchageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MallExchangeResult.CBean.ListsBean> lists;
        private OnItemButtonClickListener mOnItemButtonClickListener;

        public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
            mOnItemButtonClickListener = onItemButtonClickListener;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView simpleDraweeView;
            private Button exchage_btn_exchage;
            private TextView tv_name;
            private TextView tv_quatity;
            private TextView tv_price;

            public ItemViewHolder(View view) {
                super(view);
                simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.exchage_item_sdv);
                exchage_btn_exchage = (Button) view.findViewById(R.id.exchage_btn_exchage);
                tv_name = (TextView) view.findViewById(R.id.exchage_tv_name);
                tv_price = (TextView) view.findViewById(R.id.exchage_tv_price);
                tv_quatity = (TextView) view.findViewById(R.id.exchage_tv_quatity);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_refresh);
            }
        }

        public ExchageAdapter(List<MallExchangeResult.CBean.ListsBean> lists) {
            this.lists = lists;
        }


        /**
         * Builds the view for the type from getItemViewType. The footer is inflated with no parent
         * and so gets its match-parent width set explicitly. Item rows are inflated against the
         * parent without attaching.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new FooterViewHolder(view);
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(ExchangeActivity.this).inflate(R.layout.exchage_item, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ItemViewHolder(view);
            }
            return holder;
        }

        /**
         * Binds goods data or footer text. Every bound holder is marked not recyclable, so
         * RecyclerView does not reuse it for another position.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            holder.setIsRecyclable(false);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.simpleDraweeView.setImageURI(Uri.parse(lists.get(position).getImage()));
                itemViewHolder.tv_name.setText(lists.get(position).getName());
                // The price is shown with a gold-coin suffix and the quantity as the number left.
                itemViewHolder.tv_price.setText(lists.get(position).getPrice()+"金币");
                itemViewHolder.tv_quatity.setText("还剩"+lists.get(position).getQuantity()+"件");
                // Listeners are attached only when a callback is set. The button and the rest of
                // the row report to separate callbacks.
                if (mOnItemButtonClickListener != null) {
                    itemViewHolder.exchage_btn_exchage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemButtonClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemButtonClickListener.onGroupItemClick(holder.itemView, position);
                        }
                    });
                }
            }
            if (holder instanceof FooterViewHolder) {
                // The footer sits at position size, so position - 1 is the last goods row; it
                // exists because the footer only appears for a non-empty list. When its gid equals
                // the lastid carried by the first row, the footer shows footer_nav; otherwise it
                // keeps the layout's text.
                if (lists.get(position - 1).getGid().equals(lists.get(0).getLastid())) {
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.textView.setText(R.string.footer_nav);
                }
            }
        }

        @Override
        public int getItemCount() {
            // An empty list gives 0 rows and no footer. Otherwise there is one extra row for the
            // footer, e.g. 10 goods give 11 rows.
            return lists.size() == 0 ? 0 : lists.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer: with 10 goods, position 10 is the footer and
            // 0–9 are items.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    /**
     * Keeps a tap on the exchange button, which redeems, apart from a tap on the rest of the row,
     * which opens details.
     */
    private interface OnItemButtonClickListener {
        void onItemClick(View view, int position);

        void onGroupItemClick(View view, int position);
    }
}
