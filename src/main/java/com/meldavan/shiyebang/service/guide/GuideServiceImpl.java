/*
 * Builds the pages and indicator dots for a first-run guide pager from a fixed list of four
 * drawables. Every image but the last becomes a plain ImageView page, and the last goes on an
 * inflated closing page whose button runs setGuideFinish. The indicator list has one dot per
 * image, so both lists have the same length. setGuideFinish casts the stored context to Activity,
 * so this class needs an Activity context.
 */
package com.meldavan.shiyebang.service.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selvovex.android.widget.fancybuttons.FancyButton;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.common.Config_;

import java.util.ArrayList;
import java.util.List;

public class GuideServiceImpl {

    private List<View> viewList;
    /**
     * Array order is page order; the last entry is kept for the closing page built by
     * initLastGuideView.
     */
    private int[] imageIdArray = {R.drawable.guide_1_img, R.drawable.guide_2_img, R.drawable.guide_3_img, R.drawable.guide_4_img};
    private Context context;
    private Config_ config;


    public GuideServiceImpl(Context context, Config_ config) {
        this.context = context;
        this.config = config;

    }


    /**
     * step1: 生成需要显示的view list
     */
    public List<View> getViewList() {
        viewList = new ArrayList();
        //常规的指导页
        for (int i = 0; i < imageIdArray.length - 1; i++) {
            // The loop stops one short of the end: with four images, indices 0 to 2 become plain
            // pages and index 3 is left for the closing page.
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }
        //最后一个关闭指导页
        View guideLastView = initLastGuideView();
        viewList.add(guideLastView);

        return viewList;
    }

    //添加最后一个页面
    public View initLastGuideView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_guide_last, null);

        ImageView guideImg = (ImageView) view.findViewById(R.id.guide_img);
        FancyButton closeBtn = (FancyButton) view.findViewById(R.id.close_btn);

        guideImg.setBackgroundResource(imageIdArray[imageIdArray.length - 1]);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGuideFinish();
            }
        });

        return view;
    }

    /**
     * 指导结束后保存标记
     */
    public void setGuideFinish() {
        //设定未登陆
        config.edit().isLogin().put(false).apply();
        // The main screen is started before this activity finishes, and the guide-finished flag is
        // written only after finish() returns.
        MainActivity_.intent(context).start();
        Activity activity = (Activity) context;
        activity.finish();
        //设定指导已经完成
        config.edit().isFirstGuideFinished().put(true).apply();
    }

    /**
     * 生成指导页指示图标：第一页为实心小圆点，其余为空心小圆点
     */
    public List<ImageView> getIndicatorList() {

        List<ImageView> indicatorList = new ArrayList<ImageView>();
        for (int i = 0; i < imageIdArray.length; i++) {
            ImageView imageView = new ImageView(context);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.guide_page_indicator_selected_bg);
            } else {
                imageView.setBackgroundResource(R.drawable.guide_page_indicator_normal_bg);
            }
            indicatorList.add(imageView);
        }
        return indicatorList;
    }


}
