/*
 * Shows a banner carousel, a vertically scrolling headline list and a set of buttons, each opening
 * a page in WebViewActivity by passing an address under the "url" extra. processLogic creates a
 * HomePresenter with this activity as its IUserView and asks it for banners and news. The
 * presenter answers through getBanner and getNews. getBanner refills listBanner and getNews
 * appends to switcherData, and each then hands its list back to its view. Of the IUserView
 * callbacks, those two are the ones that act.
 */
package com.pellalix.onefamily.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.WebViewActivity;
import com.pellalix.onefamily.model.response.BannerItem;
import com.pellalix.onefamily.model.response.HomeNewsItem;
import com.pellalix.onefamily.presenter.HomePresenter;
import com.pellalix.onefamily.util.ImageUtil;
import com.pellalix.onefamily.view.IUserView;
import com.lzx.autoverticallibrary.bean.AutoVerticalViewDataData;
import com.lzx.autoverticallibrary.utils.AutoVerticalViewView;

import java.util.ArrayList;

/**
 * 政务助手的界面
 */
public class PoliticalAssistantActivity extends BaseActivity implements
        BGABanner.Adapter, BGABanner.Delegate, IUserView {


    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner_content)
    BGABanner bannerContent;
    @BindView(R.id.switcher)
    AutoVerticalViewView switcher;
    /**
     * Created in processLogic with this activity as its view; its results arrive in getBanner and
     * getNews.
     */
    HomePresenter presenter;
    /**
     * Backs the banner; holds one blank placeholder until getBanner replaces its contents.
     */
    private ArrayList<BannerItem> listBanner = new ArrayList<>();
    /**
     * Passed as the banner titles in processLogic; nothing here adds to it, so it stays empty.
     */
    private ArrayList<String> listTitle = new ArrayList<>();
    /**
     * Items of the headline switcher; the click listener reads back the item at the clicked
     * position, so the order here is the order on screen.
     */
    private ArrayList<AutoVerticalViewDataData> switcherData = new ArrayList<>();

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTintManager.setStatusBarTintColor(Color.parseColor("#0EA2EC"));
        tvTitle.setText(R.string.home_political_assistant);
        presenter = new HomePresenter(this);
        // The results come back through getBanner and getNews, which update the banner and
        // switcher configured below.
        presenter.getFinanceBanner();
        presenter.getNews();

        // 设置切换的内容
        switcherData.add(new AutoVerticalViewDataData("最热",
                "不动产统一登记年底全国联网 可以“以人查房”吗？", "1"));
        switcherData.add(new AutoVerticalViewDataData("最热",
                "男科医院聘美女主播直播招揽病人 当地介入调查", "2"));
        switcherData.add(new AutoVerticalViewDataData("最热",
                "年轻人专属 15万内高人气两厢家用车推荐", "3"));
        switcherData.add(new AutoVerticalViewDataData("最热",
                "韩检方第4次看守所中讯问朴槿惠 集中调查受贿嫌疑,韩检方第4次看守所中讯问朴槿惠 集中调查受贿嫌疑" +
                        "韩检方第4次看守所中讯问朴槿惠 集中调查受贿嫌疑", "4"));
        switcherData.add(new AutoVerticalViewDataData("最热",
                "特朗普任内对朝采取军事行动？ 美或为此付出代价", "5"));
        switcher.setViews(switcherData);
        switcher.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens WebViewActivity with the getUrl value of the item at the clicked position
                // in switcherData.
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", switcherData.get(position).getUrl()));
            }
        });
        // An empty banner list gets one blank BannerItem so the banner has a page before getBanner
        // runs; with that single item autoplay stays off, since the check below needs more than
        // one.
        if (listBanner.size() == 0) {
            listBanner.add(new BannerItem());
        }
        bannerContent.setAutoPlayAble(listBanner.size() > 1);
        bannerContent.setAdapter(this);
        bannerContent.setData(listBanner, listTitle);
        bannerContent.setDelegate(this);


    }

    @Override
    protected void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_political_assistant_1;
    }

    @OnClick(R.id.iv_finish)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Binds one banner page: the model is the BannerItem for that position, and
        // ImageUtil.showImageViewXY loads its getImgurl value into the page's ImageView, with
        // R.mipmap.banner as the resource argument.
        ImageUtil.showImageViewXY((ImageView) itemView, ((BannerItem) model).getImgurl(),
                R.mipmap.banner);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // Opens the tapped banner item's link in WebViewActivity.
        startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                .putExtra("url", ((BannerItem) model).getLink()));
    }


    @OnClick({R.id.tv_reimbursement, R.id.tv_official, R.id.tv_unit, R.id.tv_data, R.id.tv_assistant, R.id.tv_budget, R.id.iv_home})
    public void onViewClicked(View view) {
        // Each text button opens one fixed page of the same site in WebViewActivity; iv_home
        // closes the screen instead, like iv_finish.
        switch (view.getId()) {
            case R.id.tv_reimbursement:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", "http://app.portal.example/Home/BudgetUnit/bxsh.html"));
                break;
            case R.id.tv_official:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", "http://app.portal.example/Home/BudgetUnit/bxsh_1.html"));
                break;
            case R.id.tv_unit:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", "http://app.portal.example/Home/BudgetUnit/czsj.html"));
                break;
            case R.id.tv_data:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", "http://app.portal.example/Home/BudgetUnit/czsj/type/1.html"));
                break;
            case R.id.tv_assistant:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", "http://app.portal.example/Home/BudgetUnit/set.html"));
                break;
            case R.id.tv_budget:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", "http://app.portal.example/Home/BudgetUnit/index.html"));
                break;
            case R.id.iv_home:
                finish();
                break;
        }
    }

    /**
     * No loading indicator or plain success and failure handling on this screen; these callbacks
     * are left empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void getBanner(Object object) {
        // Loaded banners replace whatever listBanner held, the empty placeholder from processLogic
        // too. Titles are passed as null here, replacing listTitle.
        ArrayList<BannerItem> banners = (ArrayList<BannerItem>) object;
        listBanner.clear();
        listBanner.addAll(banners);
        bannerContent.setAutoPlayAble(listBanner.size() > 1);
        bannerContent.setData(listBanner, null);
    }

    @Override
    public void getNews(Object object) {
        // Each news item becomes a headline with the same label as the fixed ones, appended after
        // them, and the whole list is given back to the switcher. A second call appends again
        // rather than replacing.
        ArrayList<HomeNewsItem> news = (ArrayList<HomeNewsItem>) object;
        for (HomeNewsItem newsItem:news) {
            switcherData.add(new AutoVerticalViewDataData("最热", newsItem.getTitle(),newsItem.getUrl()));
        }
        switcher.setViews(switcherData);
    }
}
