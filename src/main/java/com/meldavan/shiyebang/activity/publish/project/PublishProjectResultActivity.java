/*
 * Shows the outcome of a publish with bold texts and an underlined link to edit it. The published
 * item comes in as an extra. Clicking the update text opens the update screen with that same
 * publication, which fills its form from it.
 */
package com.meldavan.shiyebang.activity.publish.project;

import android.graphics.Paint;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.util.text.FontHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_publish_project_result)
public class PublishProjectResultActivity extends MerchantActivity {

    @ViewById(R.id.result_tv)
    protected TextView resultTv;

    @ViewById(R.id.desc_tv)
    protected TextView descTv;

    @ViewById(R.id.update_tv)
    protected TextView updateTv;

    /**
     * Set by the publishing screen, which adds the area and industry display texts before opening
     * this one.
     */
    @Extra
    protected ProjectPublication publication;

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        super.initView();

        FontHelper.setBold(resultTv);
        FontHelper.setBold(descTv);
        FontHelper.setBold(updateTv);

        // The underline is added to the paint flags already set, such as anti-aliasing.
        updateTv.getPaint().setFlags(updateTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.publish_project_result_activity_title);
    }

    /**
     * This screen does not finish, so it stays on the back stack under the update screen.
     */
    @Click(R.id.update_tv)
    protected void onModifyBtnClick() {
        ProjectPublicationUpdateActivity_
                .intent(this)
                .publication(publication)
                .start();
    }
}
