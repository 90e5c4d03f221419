/*
 * Lets a signed-in user turn gold coins into units for a chosen game, at ten coins per unit. On
 * creation it fetches the coin balances and the list of exchangeable games, and a text watcher
 * keeps the needed-coin figure in step with the typed amount. The spinner position is stored in
 * index and picks the game from gameList, whose order matches the names shown. A click on the
 * exchange button checks the balance and the game list, sends the request in the background, then
 * reloads the balances.
 */
package com.norleno.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.library.utils.SPUtil;
import com.norleno.gamebox.R;
import com.norleno.gamebox.domain.ABCResult;
import com.norleno.gamebox.domain.ExchangeGameResult;
import com.norleno.gamebox.domain.GoldCoinResult;
import com.norleno.gamebox.network.GetDataImpl;
import com.norleno.gamebox.network.NetWork;
import com.norleno.gamebox.network.OkHttpClientManager;
import com.norleno.gamebox.util.APPUtil;
import com.norleno.gamebox.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinExchangeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView tvDjq, tvGoldCoin, tvCountContent, tvGameName;
    private EditText etDjq;
    private TextView tvNeedGoldCoin;

    private Button btnChage;

    /**
     * Status value that a successful reply carries in getA(); both getCoin and getGame compare
     * against it.
     */
    private String SUCCEED = "1";
    private Spinner gameSpinner;
    /**
     * Backs gameSpinner with gameName; it is built in initData, and getGame's response relies on
     * it existing by then when it calls notifyDataSetChanged.
     */
    private ArrayAdapter adapter;

    /**
     * Spinner labels, appended in the same order as gameList, so a spinner position is also a
     * gameList index.
     */
    private List<String> gameName = new ArrayList<>();
    /**
     * Stays empty until getGame replaces it with the server's list, and the exchange click refuses
     * to send while it is empty.
     */
    private List<ExchangeGameResult.CBean> gameList;

    /**
     * Spinner position of the selected game; starts at 0, the first game, until onItemSelected
     * reports a choice.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);

        // Created before initView starts the network calls, so onClick finds an empty list rather
        // than null while the games are still loading.
        gameList = new ArrayList<>();

        initView();
        initData();

        APPUtil.settoolbar(getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "金币兑换");
    }

    private void initView() {
        tvCountContent = (TextView) findViewById(R.id.tv_count_content);
        tvCountContent.setText(SPUtil.get("username", "点击立即登陆"));
        tvDjq = (TextView) findViewById(R.id.tv_ptb_content);
        tvGoldCoin = (TextView) findViewById(R.id.tv_goldcoin_content);
        tvNeedGoldCoin = (TextView) findViewById(R.id.rl_goldcoin_tv_needgoldcoin);

        etDjq = (EditText) findViewById(R.id.rl_goldcoin_et_ptb);

        btnChage = (Button) findViewById(R.id.ptb_btn_charge);
        btnChage.setOnClickListener(this);

        gameSpinner = (Spinner) findViewById(R.id.exchange_spinner);

        etDjq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is reset to 1; that setText runs this watcher again with "1",
                // which also yields 10, so the amount field is never left blank.
                if (s.toString().isEmpty()) {
                    etDjq.setText("1");
                    tvNeedGoldCoin.setText("10");
                } else {
                    // Ten gold coins per unit, e.g. typing 7 shows 70; text that is no whole number shows 0.
                    try {
                        tvNeedGoldCoin.setText("" + new BigInteger(s.toString()).multiply(BigInteger.TEN));
                    } catch (NumberFormatException e) {
                        tvNeedGoldCoin.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both requests run asynchronously; their results fill the balance views and the game list
        // later.
        getCoin();
        getGame();

    }

    private void initData() {

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, gameName);
        gameSpinner.setAdapter(adapter);
        gameSpinner.setOnItemSelectedListener(this);

    }




    /**
     * 获取金币
     */
    private void getCoin() {

        new AsyncTask<Void, Void, GoldCoinResult>() {

            @Override
            protected GoldCoinResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(CoinExchangeActivity.this).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult goldCoinResult) {
                super.onPostExecute(goldCoinResult);
                // A reply with no payload leaves the balance views unchanged.
                if (goldCoinResult.getC() == null)
                    return;
                if (goldCoinResult.getA().equals(SUCCEED)) {
                    // tvDjq shows the money value, and tvGoldCoin shows the gold balance that
                    // onClick later compares against.
                    tvDjq.setText(goldCoinResult.getC().getMoney());
                    tvGoldCoin.setText(goldCoinResult.getC().getGold());

                }
            }
        }.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptb_btn_charge:
                // Compares as whole numbers: with 50 coins shown and 70 needed, compareTo is
                // negative and the exchange is refused with a toast.
                if (new BigInteger(tvGoldCoin.getText().toString()).compareTo(new BigInteger(tvNeedGoldCoin.getText().toString())) < 0) {
                    Toast.makeText(this, "你的金币不足，请确定兑换数量", Toast.LENGTH_SHORT).show();
                } else if (gameList.isEmpty()) {
                    Toast.makeText(this, "游戏列表未加载，请稍后再试", Toast.LENGTH_SHORT).show();
                } else {

                    // Sends the needed coins, the typed amount and the id of the game at the
                    // spinner's index; both texts are read on the worker thread when the task
                    // runs.
                    new AsyncTask<Void, Void, ABCResult>() {

                        @Override
                        protected ABCResult doInBackground(Void... voids) {

                            return GetDataImpl.getInstance(CoinExchangeActivity.this).getexchangeCoinUrl(tvNeedGoldCoin.getText().toString(), etDjq.getText().toString(), gameList.get(index).getId());
                        }

                        @Override
                        protected void onPostExecute(ABCResult result) {
                            super.onPostExecute(result);
                            // Shows the server's message, then reloads the balances so the gold
                            // shown reflects the exchange.
                            Util.toast(CoinExchangeActivity.this, result.getB());
                            getCoin();
                        }
                    }.execute();
                }
                break;
        }
    }

    /**
     * 获取游戏列表
     */
    public void getGame() {

        NetWork.getInstance().getexchangeGameUrl(new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(CoinExchangeActivity.this, "游戏列表加载失败");
            }

            @Override
            public void onResponse(ExchangeGameResult response) {
                if (response.getA().equals(SUCCEED)) {
                    // The server list replaces the empty one, and each game name is appended in
                    // the same order to feed the spinner.
                    gameList = response.getC();

                    for (int i = 0; i < gameList.size(); i++) {
                        gameName.add(gameList.get(i).getGamename());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored for the next exchange click; no request is sent when the selection changes.
        index = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
