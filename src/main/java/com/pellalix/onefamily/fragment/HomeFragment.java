/*
 * Runs the home screen: two image banners, a vertical news ticker, a city label and shortcuts that
 * open web pages or native screens. processLogic reads the stored city and creates a
 * HomePresenter, whose results return through the IUserView callbacks getBanner, getNews and
 * onSuccess. Until banner data arrives, processLogic gives each banner a one-item placeholder. The
 * fragment is adapter and delegate for both banners and tells them apart by view id. The chosen
 * city goes from SelectCityActivity through onActivityResult into preferences and the label, and
 * onClick reads it back to build city-dependent addresses.
 */
package com.pellalix.onefamily.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.WebViewActivity;
import com.pellalix.onefamily.model.response.FlagResponse;
import com.pellalix.onefamily.model.response.HomeNewBanner;
import com.pellalix.onefamily.model.response.HomeNewsItem;
import com.pellalix.onefamily.presenter.HomePresenter;
import com.pellalix.onefamily.ui.BaseFragment;
import com.pellalix.onefamily.ui.PoliticalAssistantActivity;
import com.pellalix.onefamily.ui.SelectCityActivity;
import com.pellalix.onefamily.util.Constant;
import com.pellalix.onefamily.util.ImageUtil;
import com.pellalix.onefamily.util.SPUtils;
import com.pellalix.onefamily.util.ToastUtil;
import com.pellalix.onefamily.view.IUserView;
import com.lzx.autoverticallibrary.bean.AutoVerticalViewDataData;
import com.lzx.autoverticallibrary.utils.AutoVerticalViewView;

import java.util.ArrayList;

/**
 * 首页
 * <p>
 */
public class HomeFragment extends BaseFragment implements BGABanner.Adapter, BGABanner.Delegate, IUserView {


    @BindView(R.id.banner_content)
    BGABanner bannerContent;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_flight_dynamics)
    TextView tvFlightDynamics;
    @BindView(R.id.switcher)
    AutoVerticalViewView switcher;
    @BindView(R.id.tv_political_assistant)
    TextView tvPoliticalAssistant;

    @BindView(R.id.banner_bottom)
    BGABanner bannerBottom;
    @BindView(R.id.tv_select_city)
    TextView tvSelectCity;

    @BindView(R.id.tv_official_ticket)
    TextView tvOfficialTicket;
    @BindView(R.id.tv_book_ticket)
    TextView tvBookTicket;
    @BindView(R.id.tv_online_check_in)
    TextView tvOnlineCheckIn;

    /**
     * Backs the ticker. initView hands this same list to the switcher, and the item-click listener
     * indexes into it, so entries appended later by getNews are reachable by position.
     */
    private ArrayList<AutoVerticalViewDataData> switcherData = new ArrayList<>();
    /**
     * Item lists for the top and bottom banners. getBanner refills these same instances in place
     * instead of replacing them.
     */
    private ArrayList<HomeNewBanner.BodyBean.TopBean> listBanner = new ArrayList<>();
    private ArrayList<HomeNewBanner.BodyBean.FooterBean> bottomBanner = new ArrayList<>();
    /**
     * Title list passed to setData for both banners; nothing in this class adds to it.
     */
    private ArrayList<String> listTitle = new ArrayList<>();
    /**
     * Last-known city name: loaded in processLogic and refreshed from the label at the start of
     * every click.
     */
    private String cityname;
    /**
     * Created in processLogic; the political-assistant case of onClick relies on it.
     */
    HomePresenter presenter;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Falls back to the literal default city when nothing has yet been stored under
        // Constant.CITY_MAME, the same key that onActivityResult writes.
        cityname = (String) SPUtils.get(Constant.CITY_MAME, "北京");
        tvSelectCity.setText(cityname);
        // The presenter gets this fragment as its view, so its results come back through
        // getBanner, getNews and onSuccess below.
        presenter = new HomePresenter(this);
        // 动态获取 新闻 和 Banner
        presenter.getBanner();
        presenter.getNews();
        // Puts one default-constructed bean into an empty list so each banner has a page before
        // real data arrives. With a single item, the size check below turns autoplay off.
        if (listBanner.size() == 0) listBanner.add(new HomeNewBanner.BodyBean.TopBean());
        if (bottomBanner.size() == 0) {
            bottomBanner.add(new HomeNewBanner.BodyBean.FooterBean());
        }

        bannerContent.setAutoPlayAble(listBanner.size() > 1);
        // Both banners share this fragment as adapter and delegate, so fillBannerItem and
        // onBannerItemClick must branch on the banner's view id.
        bannerContent.setAdapter(this);
        bannerContent.setData(listBanner, listTitle);
        bannerContent.setDelegate(this);
        bannerBottom.setAutoPlayAble(bottomBanner.size() > 1);
        bannerBottom.setAdapter(this);
        bannerBottom.setData(bottomBanner, listTitle);
        bannerBottom.setDelegate(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The ticker gets switcherData right after the layout is set, while it may still be empty;
        // getNews calls setViews again after filling it.
        setContentView(R.layout.fragment_home_scroll_1);
        // 点击最热
        switcher.setViews(switcherData);
        switcher.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads switcherData at click time, so the position maps onto whatever entries
                // getNews has appended by then.
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", switcherData.get(position).getUrl()));
            }
        });
    }

    @OnClick({R.id.iv_hot, R.id.tv_flight_dynamics, R.id.tv_political_assistant,
            R.id.tv_official_ticket, R.id.tv_book_ticket, R.id.tv_online_check_in, R.id.tv_select_city,
            R.id.iv_title_right, R.id.tv_order, R.id.tv_icbc, R.id.tv_train})
    public void onClick(View view) {
        // Re-reading the label on every click makes the city-dependent addresses use the city now
        // shown, including one just picked in SelectCityActivity.
        cityname = tvSelectCity.getText().toString();
        switch (view.getId()) {
            case R.id.tv_select_city:
                // Request code 3999 is what onActivityResult checks to recognise the city picker's
                // reply.
                startActivityForResult(new Intent(getContext(), SelectCityActivity.class), 3999);
                break;
            case R.id.iv_hot: // 最热
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/home/BudgetUnit/news"));
                break;
            case R.id.iv_title_right: // 消息
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/Home/Member/message.html"));
                break;
            case R.id.tv_train:
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/home/Train/index?cityname=" + cityname));
                break;
            case R.id.tv_icbc:
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/Home/Cardwise/index"));
                break;
            case R.id.tv_order:
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/Home/Member/myorder.html"));
                break;
            case R.id.tv_official_ticket://官网机票
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/Home/Ticket/index?category=1&cityname=" + cityname));
                break;
            case R.id.tv_book_ticket:// 订票助手
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/Home/Ticket?cityname=" + cityname));
                break;
            case R.id.tv_online_check_in:
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/Home/Common/onlinecheckin.html"));
                break;
            case R.id.tv_flight_dynamics://航班动态
                startActivity(new Intent(getContext(), WebViewActivity.class).
                        putExtra("url", "http://app.travel-portal.example/Home/Ticket/airScheduleData.html"));
                break;
            case R.id.tv_political_assistant://政要助手
                // No screen opens here. The presenter's answer arrives in onSuccess, which picks
                // between the login page, a toast and PoliticalAssistantActivity.
                presenter.politicalHelper();
                break;

        }

    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // The model's runtime type follows the banner: the bottom banner holds FooterBean items
        // and the top one TopBean items. Each passes its own fallback drawable to ImageUtil.
        if (banner.getId() == R.id.banner_bottom) {
            ImageUtil.showImageViewXY((ImageView) itemView, ((HomeNewBanner.BodyBean.FooterBean) model).getImgurl(), R.mipmap.banner_bottom);
        } else {

            ImageUtil.showImageViewXY((ImageView) itemView, ((HomeNewBanner.BodyBean.TopBean) model).getImgurl(), R.mipmap.banner);
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // Opens the tapped item's link in WebViewActivity, casting the model by the same banner-id
        // rule as fillBannerItem.
        if (banner.getId() == R.id.banner_bottom) {
            startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", ((HomeNewBanner.BodyBean.FooterBean) model).getLink()));
        } else {
            startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", ((HomeNewBanner.BodyBean.TopBean) model).getLink()));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(Object object) { // 政经助手
        // Casts with no type check, so the presenter must deliver a FlagResponse here; a null
        // response does nothing.
        FlagResponse flagResponse = (FlagResponse) object;
        if (flagResponse != null) {
            int flag = flagResponse.getFlag();
            // Flag 0 opens the login page in WebViewActivity, 1 shows a no-permission toast, and 2
            // opens PoliticalAssistantActivity; any other value is ignored.
            switch (flag) {
                case 0://未登录
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url",
                            "https://app.travel-portal.example/Home/Login/index.html"));
                    break;
                case 1:
                    ToastUtil.show("您没有权限查看");
                    break;
                case 2://已登录
                    startActivity(new Intent(getContext(), PoliticalAssistantActivity.class));
                    break;
            }

        }

    }

    @Override
    public void onFailure(String errorMsg) {

    }


    @Override
    public void getBanner(Object response) {
        HomeNewBanner mBanner = (HomeNewBanner) response;

        // These locals shadow the fields, so the fields below are reached through this. The body
        // lists are cast to ArrayList and copied into the field lists.
        ArrayList<HomeNewBanner.BodyBean.TopBean> listBanner = (ArrayList<HomeNewBanner.BodyBean.TopBean>)
                mBanner.getBody().getTop();
        ArrayList<HomeNewBanner.BodyBean.FooterBean> listBottom = (ArrayList<HomeNewBanner.BodyBean.FooterBean>) mBanner.getBody().getFooter();

        this.listBanner.clear();
        this.listBanner.addAll(listBanner);
        // Top autoplay is switched on whatever the item count, while the bottom banner autoplays
        // only with more than one item: one footer leaves it still, three make it rotate.
        bannerContent.setAutoPlayAble(true);
        bannerContent.setData(this.listBanner, null);

        this.bottomBanner.clear();
        this.bottomBanner.addAll(listBottom);
        bannerBottom.setAutoPlayAble(bottomBanner.size() > 1);
        bannerBottom.setData(bottomBanner, listTitle);
    }

    @Override
    public void getNews(Object response) {
        // Each news item becomes a ticker entry labelled 最热, with its title and url. Entries are
        // appended without clearing, so a second call adds a second set behind the first.
        ArrayList<HomeNewsItem> news = (ArrayList<HomeNewsItem>) response;
        for (HomeNewsItem bean : news) {
            switcherData.add(new AutoVerticalViewDataData("最热", bean.getTitle(), bean.getUrl()));
        }
        switcher.setViews(switcherData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city picker's reply, request code 3999 with result code 200. The name
        // is stored under the key processLogic reads at startup and shown in the label that
        // onClick reads.
        if (resultCode == 200 && requestCode == 3999) {
            // 目标Activity传值可用 setResult传值
            String cityName = data.getStringExtra("name");
            SPUtils.put(Constant.CITY_MAME, cityName); // 保存城市名称
            tvSelectCity.setText(cityName);

        }
    }
}
