/*
 * Shows a drop-down list of three fixed cooperation-mode choices and reports the tapped choice to
 * a registered listener. initView builds the ListView and its adapter over an empty modeList.
 * initData then fills that same list and refreshes the adapter. initListener makes item taps and
 * taps on the surrounding external view close the window. Showing and closing are both animated on
 * the list: the slide-in starts after the window is shown, and the real close waits until the
 * slide-out ends.
 */
package com.meldavan.shiyebang.wdigets.popupWindow.filter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.CooperationMode;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.wdigets.adapter.find.CooperationModeFilterAdapter;
import com.meldavan.shiyebang.wdigets.popupWindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作方式筛选框
 */
public class CooperationModeFilterPopupWindow extends BasePopupWindow {

    private ListView listView;
    private View externalView;
    private CooperationModeFilterAdapter adapter;
    /**
     * Backing list shared with the adapter. It is filled once in initData, and item positions
     * index straight into it.
     */
    private List<CooperationMode> modeList;
    private OnModeSelectedListener onModeSelectedListener;

    public CooperationModeFilterPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popup_window_cooperation_mode_filter;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initView() {
        listView = (ListView) windowView.findViewById(R.id.list_view);
        externalView = windowView.findViewById(R.id.external_view);

        // The adapter gets this same list instance, so the rows added later in initData appear
        // after notifyDataSetChanged without a new adapter.
        modeList = new ArrayList<>();
        adapter = new CooperationModeFilterAdapter(context, modeList);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
    }

    @Override
    protected void initData() {

        // The "不限" row puts 0 where the other two rows carry a Project mode constant. This step
        // needs initView to have created modeList and the adapter first, or it throws on null.
        CooperationMode mode1 = new CooperationMode(1, "不限", 0);
        CooperationMode mode2 = new CooperationMode(2, "PPP", Project.MODE_PPP);
        CooperationMode mode3 = new CooperationMode(3, "商业项目", Project.MODE_BUSINESS);

        modeList.add(mode1);
        modeList.add(mode2);
        modeList.add(mode3);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; with none set, a tap still closes the window. The
                // callback fires before the animated close has finished.
                if (onModeSelectedListener != null) {
                    onModeSelectedListener.onModeSelected(modeList.get(position));
                }
                dismiss();
            }
        });

        externalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnModeSelectedListener(OnModeSelectedListener listener) {
        onModeSelectedListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.filter_popup_window_slide_in);
        listView.startAnimation(animation);
    }


    /**
     * Every close path (item tap, outside tap) runs through here. The window stays visible until
     * the slide-out animation ends, and only then calls the base dismiss.
     */
    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.filter_popup_window_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CooperationModeFilterPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        listView.startAnimation(animation);
    }

    public interface OnModeSelectedListener {
        public void onModeSelected(CooperationMode mode);
    }
}
