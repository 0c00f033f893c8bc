/*
 * Reuses the project publishing form to edit a publication that already exists. The publication
 * arrives as an intent extra. initData copies its texts into the inherited views and its ids into
 * the inherited id fields. On submit, initFormData reads the views again, and prepareRequestParams
 * writes the values onto that same publication object. The object is then sent through the
 * inherited publishAction's update call, which only shows a toast on success.
 */
package com.meldavan.shiyebang.activity.publish.project;

import android.widget.RadioButton;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.service.publish.PublicationResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_publish_project)
public class ProjectPublicationUpdateActivity extends PublishProjectActivity {

    @ViewById(R.id.business_btn)
    protected RadioButton businessBtn;

    @ViewById(R.id.ppp_btn)
    protected RadioButton pppBtn;

    @Extra
    protected ProjectPublication publication;
    @Extra
    protected int requestCode;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.publish_project_activity_title);

        if (publication != null) {
            projectNameEt.setText(publication.getProjectName());

            String industry = publication.getProjectIndustries();
            // Commas become spaces, so "A,B,C" shows as "A B C", the same space-joined form that
            // IndustryFilterActivity returns for display.
            if (industry.contains(",")) {
                industry = industry.replaceAll(",", " ");
            }
            industryTv.setText(industry);

            areaTv.setText(publication.getProjectArea());

            // This mirrors initFormData, where 1 is ppp_btn and 2 is business_btn.
            if (publication.getMode() == 2) {
                businessBtn.setChecked(true);
            } else {
                pppBtn.setChecked(true);
            }

            companyEt.setText(publication.getCompany());
            contactNameEt.setText(publication.getContact());
            phoneEt.setText(publication.getPhone());
            remarkEt.setText(publication.getRemark());

            // The ids are restored apart from the shown text because prepareRequestParams sends
            // the ids, not the text. Without this, an unedited industry or region would go out as
            // null or 0.
            industryIds = publication.getProjectIndustryIds();
            provinceId = publication.getProvinceId();
            cityId = publication.getCityId();
            districtId = publication.getDistrictId();
        }
    }

    @Click(R.id.submit_btn)
    protected void updateProject() {
        // Without a publication there is nothing to update, so the form is published as a new
        // project, as initData leaves it.
        if (publication == null) {
            publishProject();
            return;
        }
        initFormData();

        // This writes into the received publication itself rather than a fresh copy, so any other
        // field it already held is kept for the update call.
        prepareRequestParams(publication);

        publishAction.updateProjectPublication(publication,
                new LoginCallBackListener<PublicationResponseHandler>() {
                    @Override
                    public void onSuccess(PublicationResponseHandler handler) {
                        makeToast("修改成功");
                    }
                });
    }
}
