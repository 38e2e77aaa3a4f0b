/*
 * Switches the home screen between three fragments in one container and recolours the matching
 * bottom-bar icon and label. It keeps its own references to the fragments, starting from those the
 * activity passes in, and creates each one when it is first selected, adding it with its class
 * name as tag so the activity can find it again after a restore. Each showFragment call hides
 * every fragment it holds, shows or adds the chosen one, resets all three tabs to grey and
 * highlights the chosen tab, then commits a single transaction.
 */
package com.alririo.app.activity.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alririo.app.R;

public class MainPersenterImp {
    private Context context;
    private FragmentManager fm;
    private BannerPracticeFragment bannerPracticeFragment;
    private NewsFragment2 newsFragment2;
    private DealtFragment dealtFragment;

    /**
     * Any fragment argument may be null; a null one is created on the first showFragment for its
     * position.
     */
    public MainPersenterImp(Context context, BannerPracticeFragment bannerPracticeFragment, NewsFragment2 newsFragment2, DealtFragment dealtFragment, FragmentManager fm) {
        this.context = context;
        this.bannerPracticeFragment = bannerPracticeFragment;
        this.newsFragment2 = newsFragment2;
        this.dealtFragment = dealtFragment;
        this.fm = fm;
    }

    /**
     * 展示Fragment的方法
     */
    public void showFragment(int position, ImageView main_image_home, TextView main_btn_home, ImageView main_image_find, TextView main_btn_find, ImageView main_image_need, TextView main_btn_need) {
        // One transaction carries the hides together with the show or add, so the switch takes
        // effect as a single change when committed.
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏所有的fragment
        hideFragments(transaction);
        //根据位置得到对应的Fragment
        switch (position) {
            case 1:
                if (bannerPracticeFragment != null) {
                    transaction.show(bannerPracticeFragment);
                } else {
                    bannerPracticeFragment = new BannerPracticeFragment();
                    // The tag must stay the class name, because MainActivity looks fragments up by
                    // that name after a restore.
                    transaction.add(R.id.Fl_frame, bannerPracticeFragment, BannerPracticeFragment.class.getName());
                }

                break;
            case 2:
                if (newsFragment2 != null) {
                    transaction.show(newsFragment2);
                } else {
                    newsFragment2 = new NewsFragment2();
                    transaction.add(R.id.Fl_frame, newsFragment2, NewsFragment2.class.getName());
                }

                break;
            case 3:
                if (dealtFragment != null) {
                    transaction.show(dealtFragment);
                } else {
                    dealtFragment = new DealtFragment();
                    transaction.add(R.id.Fl_frame, dealtFragment, DealtFragment.class.getName());
                }

                break;
            // A position outside 1 to 3 hides every fragment and, through onclick, leaves all
            // three tabs grey.
            default:
                break;
        }
        //更改控件颜色
        onclick(position, main_image_home, main_btn_home, main_image_find,
                main_btn_find, main_image_need, main_btn_need);
        //提交事务
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already held are hidden; ones not yet created need nothing.
        if (bannerPracticeFragment != null) {
            transaction.hide(bannerPracticeFragment);
        }
        if (newsFragment2 != null) {
            transaction.hide(newsFragment2);
        }
        if (dealtFragment != null) {
            transaction.hide(dealtFragment);
        }
    }

    /**
     * 更改控件颜色
     */
    private void onclick(int position, ImageView main_image_home, TextView main_btn_home, ImageView main_image_find, TextView main_btn_find, ImageView main_image_need, TextView main_btn_need) {
        //复位
        recovery(main_image_home, main_btn_home, main_image_find, main_btn_find, main_image_need, main_btn_need);
        switch (position) {
            case 1:
                showonclick(main_image_home, main_btn_home, R.mipmap.main_bar_at);
                break;
            case 2:
                showonclick(main_image_find, main_btn_find, R.mipmap.main_bar_bt);
                break;
            case 3:
                showonclick(main_image_need, main_btn_need, R.mipmap.main_bar_ct);
                break;

            default:
                break;
        }

    }

    /**
     * 初始化图片和 图片下的文字
     */

    private void recovery(ImageView main_image_home, TextView main_btn_home, ImageView main_image_find, TextView main_btn_find, ImageView main_image_need, TextView main_btn_need) {
        // Resets each tab to its unselected icon and grey text, so only the tab highlighted
        // afterwards by showonclick looks selected.
        main_image_home.setImageResource(R.mipmap.main_bar_af);
        main_btn_home.setTextColor(Color.parseColor("#707070"));

        main_image_find.setImageResource(R.mipmap.main_bar_bf);
        main_btn_find.setTextColor(Color.parseColor("#707070"));

        main_image_need.setImageResource(R.mipmap.main_bar_cf);
        main_btn_need.setTextColor(Color.parseColor("#707070"));
    }

    /**
     * 切换颜色
     */
    private void showonclick(ImageView main_image, TextView main_btn, int main_bar) {
        main_image.setImageResource(main_bar);
        main_btn.setTextColor(Color.parseColor("#2667FF"));
    }

}
