/*
 * Lazily created singleton that turns the four tab constants into fragments: 0 gives a
 * HomeFragment, and 1 to 3 each give a PersonalFragment for a different page address. Each created
 * fragment is kept in a static map, so repeated requests for a tab return the same instance until
 * clear empties the map.
 */
package com.pellalix.onefamily.factory;

import com.pellalix.onefamily.fragment.HomeFragment;
import com.pellalix.onefamily.fragment.PersonalFragment;
import com.pellalix.onefamily.ui.BaseFragment;

import java.util.HashMap;
import java.util.Map;

//实例化fragment
public class FragmentFactory {
    public static FragmentFactory instances;
    /**
     * Static, so cached fragments outlive any single factory or activity until clear is called.
     */
    private static Map<Integer, BaseFragment> mFragmentCache = new HashMap<>();
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_FIND = 1;
    public static final int FRAGMENT_SERVICE = 2;
    public static final int FRAGMENT_MINE = 3;

    public static FragmentFactory getInstances() {
        if (instances == null) {
            instances = new FragmentFactory();
        }
        return instances;
    }

    public BaseFragment createFragment(int position) {
        BaseFragment fragment = mFragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case FRAGMENT_HOME:
                    fragment = HomeFragment.newInstance();
                    break;
                case FRAGMENT_FIND:
                    fragment = PersonalFragment.newInstance("http://app.familyportal.example/home/member/myview");
                    break;
                case FRAGMENT_SERVICE:
                    fragment = PersonalFragment.newInstance("http://chat8.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID");
                    break;
                case FRAGMENT_MINE:
                    fragment = PersonalFragment.newInstance("https://app.familyportal.example/Home/Login/index.html");
                    break;
            }
            // For a position outside 0 to 3 nothing is built, so null is cached and returned, and
            // the next call repeats the lookup.
            mFragmentCache.put(position, fragment);
        }
        return fragment;
    }

    public static void clear() {
        mFragmentCache.clear();
    }
}
