/*
 * Lets the user pick a city from an alphabetical list with pinned letter titles and a side letter
 * index, and returns the choice to the caller. setListener asks a HomePresenter for cities.
 * onSuccess then collects and sorts the names, starts a background thread running runnable to
 * build the rows and title indexes, and wires the letter index and row clicks. The built rows
 * reach list_show and map_isHead through handler on the main thread, where the adapter made in
 * processLogic is notified. Picking a city sets the result, tells the presenter and finishes.
 */
package com.pellalix.onefamily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellalix.onefamily.R;
import com.pellalix.onefamily.index.LetterIndexView;
import com.pellalix.onefamily.index.PhoneAdapter;
import com.pellalix.onefamily.index.PhoneBean;
import com.pellalix.onefamily.index.PinnedSectionListView;
import com.pellalix.onefamily.presenter.HomePresenter;
import com.pellalix.onefamily.view.IUserView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市的界面
 */
public class SelectCityActivity extends BaseActivity implements IUserView {
    /**
     * Row types read through getType: a click acts only on ITEM rows, and TITLE marks the inserted
     * letter headings.
     */
    public static final int ITEM = 0;
    public static final int TITLE = 1;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    private PinnedSectionListView listView;
    private LetterIndexView letterIndexView;
    // 在中间显示当前字母索引
    private TextView txt_center;
    // 原集合,按拼音先后顺序排序
    private ArrayList<PhoneBean> list_all;
    // 显示的集合,有标题匹配的字母
    private ArrayList<PhoneBean> list_show;

    // 集合中字母为首字母出现的第一个索引位置
    private HashMap<String, Integer> map_isHead;
    private PhoneAdapter adapter;

    private HomePresenter homePresenter;
    /**
     * Filled by onSuccess and read by runnable on its background thread; it is sorted before that
     * thread starts.
     */
    private ArrayList<String> cityNames = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_selectcity;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        listView = findViewById(R.id.phone_listview);
        letterIndexView = findViewById(R.id.phone_LetterIndexView);
        txt_center = findViewById(R.id.phone_txt_center);

        list_all = new ArrayList<PhoneBean>();
        list_show = new ArrayList<PhoneBean>();
        map_isHead = new HashMap<String, Integer>();
        // The adapter is given list_show and map_isHead, which start empty and are filled by
        // handler once the rows are built.
        adapter = new PhoneAdapter(SelectCityActivity.this, list_show, map_isHead);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

        homePresenter = new HomePresenter(this);
        // The city names come back through onSuccess.
        homePresenter.getCity();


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


    // 用城市名生成列表数据,并在每个首字母前插入标题项
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // This runs on a background thread. The rows are sorted by their pinyin, the same
            // reading that gives their head chars, before the titles are made. The rows and the
            // titles' indexes are made here apart from the adapter's lists, which change on the
            // main thread.
            ArrayList<PhoneBean> rows = new ArrayList<PhoneBean>();
            HashMap<String, Integer> heads = new HashMap<String, Integer>();
            for (int i = 0; i < cityNames.size(); i++) {
                PhoneBean mCityEntity = new PhoneBean();
                mCityEntity.setName(cityNames.get(i));
                list_all.add(mCityEntity);
            }
            Collections.sort(list_all, new MemberSortUtil());
            for (int i = 0; i < list_all.size(); i++) {
                PhoneBean bean = list_all.get(i);
                // The first city with a new head char gets a TITLE copy inserted before it, and
                // heads records that title's index. For example, cities c1, c2, c3 with one
                // head char and c4 with another give: title, c1, c2, c3, title, c4, with indexes 0
                // and 4.
                if (!heads.containsKey(bean.getHeadChar())) {
                    // The title row is a new PhoneBean given the city's name, image and phone, and
                    // the TITLE type.
                    PhoneBean titleBean = new PhoneBean();
                    titleBean.setName(bean.getName());
                    titleBean.setImage(bean.getImage());
                    titleBean.setPhone(bean.getPhone());

                    titleBean.setType(TITLE);
                    rows.add(titleBean);
                    heads.put(titleBean.getHeadChar(), rows.size() - 1);
                }
                rows.add(bean);
            }
            // The adapter's lists change and it is notified on the main thread, so this goes
            // through the handler.
            handler.sendMessage(handler.obtainMessage(0, new Object[]{rows, heads}));
        }
    };

    /**
     * Created along with the activity on the main thread, so handleMessage runs there; msg.obj
     * holds the rows and then the head-index map built by runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object[] built = (Object[]) msg.obj;
            // Appends rather than replaces, so rows from an earlier message stay in list_show.
            list_show.addAll((ArrayList<PhoneBean>) built[0]);
            map_isHead.putAll((HashMap<String, Integer>) built[1]);
            adapter.notifyDataSetChanged();
        }
    };

    // 中文排序
    public class MemberSortUtil implements Comparator<PhoneBean> {

        // 根据 拼音进行排序
        @SuppressWarnings("unchecked")
        @Override
        public int compare(PhoneBean lhs, PhoneBean rhs) {
            // A collator for the Chinese locale orders the getName_en values.
            Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(lhs.getName_en(), rhs.getName_en());
        }

    }

    //汉字排序
    public class MemberSortUtil2 implements Comparator<String> {

        // 根据 拼音进行排序
        @SuppressWarnings("unchecked")
        @Override
        public int compare(String o1, String o2) {
            // Same collator as MemberSortUtil but applied to the plain names; onSuccess uses it to
            // order cityNames before the rows are built.
            Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(o1, o2);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(Object object) {
        // The presenter's result is taken as a list of city name strings.
        List<String> arrayList = (List<String>) object;
        cityNames.addAll(arrayList);


        MemberSortUtil2 sortUtil2 = new MemberSortUtil2();
        Collections.sort(cityNames, sortUtil2);

        // Building the rows is handed to a background thread, which posts the result back through
        // handler.
        new Thread(runnable).start();


        // Touching a letter shows it in txt_center and, if the adapter's head map has that letter,
        // scrolls the list to its title row; touchFinish hides the letter again.
        letterIndexView.init(new LetterIndexView.OnTouchLetterIndex() {
            @Override
            public void touchLetterWitch(String str) {
                txt_center.setVisibility(View.VISIBLE);
                txt_center.setText(str);
                if (adapter.map_IsHead.containsKey(str))
                    listView.setSelection(adapter.map_IsHead.get(str));
            }

            @Override
            public void touchFinish() {
                txt_center.setVisibility(View.GONE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Title rows are skipped. For a city row the name goes back under the "name" extra
                // with result code 200 and is also passed to the presenter; setResult comes before
                // finish so the caller receives it.
                if (list_show.get(position).getType() == ITEM) {
                    PhoneBean mCityEntity = list_show.get(position);
                    String name = mCityEntity.getName();

                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    setResult(200, intent);
                    homePresenter.getSelctCity(name);
                    finish();


                }

            }
        });
    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void getBanner(Object object) {

    }

    @Override
    public void getNews(Object object) {

    }
}
