/*
 * Lists the member's approved publications in a swipe-to-refresh list, loading pages from
 * PublishServiceImpl and reloading on every resume. PublishedAdapter reports row actions to
 * callbacks that open the detail screen, ask about cooperation, open the edit screen or ask before
 * deleting. Cooperation changes and deletions are sent through PublishActionImpl; on success they
 * change the shared mDataList or one of its items and then call notifyDataSetChanged. The fragment
 * is also registered on EventBus under TAG from onCreate until onDestroy.
 */
package com.meldavan.shiyebang.fragment.publication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.publish.PublishActionImpl;
import com.meldavan.shiyebang.activity.find.investment.InvestmentDetailActivity_;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.activity.publish.invest.InvestmentPublicationUpdateActivity_;
import com.meldavan.shiyebang.activity.publish.project.ProjectPublicationUpdateActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.entity.publication.Publication;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.publish.PublicationResponseHandler;
import com.meldavan.shiyebang.service.publish.PublishServiceImpl;
import com.meldavan.shiyebang.wdigets.dialog.MerchantDialog;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class PublishedFragment extends BaseSwipeRefreshFragment<Publication> {

    /**
     * Also serves as the EventBus tag that updateListItem listens on.
     */
    public static final String TAG = "PublishedFragment";
    /**
     * Passed as an extra to the edit screens.
     */
    public static final int requestCode = 1001;

    private PublishActionImpl publishAction;
    private PublishServiceImpl publishService;

    private Publication selectedPublication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        publishAction = new PublishActionImpl(getActivity());

        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the screen, so changes made in the edit screens show up after
        // coming back.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initService() {
        // publishService is assigned only here, so getData and getDataFromCache depend on the base
        // class calling initService before it loads data.
        publishService = new PublishServiceImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

    @Override
    protected void setupListView() {
        super.setupListView();

        mListView.setDividerHeight(0);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter wraps mDataList itself, not a copy, so a removal from mDataList shows once
        // notifyDataSetChanged is called.
        PublishedAdapter adapter = new PublishedAdapter(getActivity(), mDataList);

        adapter.setPublishedAdapterListener(new PublishedAdapter.PublishedAdapterListener() {
            @Override
            public void onPublicationGroupClick(Publication publication) {
                openDetailActivity(publication);
            }

            @Override
            public void onCooperationBtnClick(Publication publication) {
                showCooperationDialog(publication);
            }

            @Override
            public void onUpdateBtnClick(Publication publication) {
                openUpdatePublicationActivity(publication);
            }

            @Override
            public void onDeleteBtnClick(Publication publication) {
                showDeleteDialog(publication);
            }
        });

        return adapter;
    }

    @Override
    protected List<Publication> getData() {
        // Paging is driven by mCurrentPage, which the base class manages.
        return publishService.queryApproval(mCurrentPage);
    }

    @Override
    protected List<Publication> getDataFromCache() {
        return publishService.queryApprovalFromCache(mCurrentPage);
    }

    /**
     * Left empty because row taps reach openDetailActivity through the adapter's row listener.
     */
    @Override
    protected void onListItemClick(int position) {

    }

    // Positive answer marks an uncooperated item (status 1), negative reverts a cooperated one (status 2)
    protected void showCooperationDialog(final Publication publication) {
        // Each button acts only when the item's status matches its condition: status 1 with the
        // negative button, status 2 with the positive button, or any other status, sends nothing.
        new MerchantDialog.Builder(getActivity())
                .setTitle("提示")
                .setContent("是否对接成功")
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (publication.getCooperationStatus() == 1) {
                            sendUpdateCooperationRequest(publication);
                        }
                    }
                })
                .setNegativeBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (publication.getCooperationStatus() == 2) {
                            sendUpdateCooperationRequest(publication);
                        }
                    }
                })
                .create().show();
    }

    protected void sendUpdateCooperationRequest(final Publication publication) {
        // Only the id is sent; the new status is taken from the server's response, so the same
        // request serves both dialog buttons.
        publishAction.updateCooperationStatus(publication.getId(),
                new LoginCallBackListener<PublicationResponseHandler>() {
                    @Override
                    public void onSuccess(PublicationResponseHandler res) {
                        publication.setCooperationStatus(res.getParsedItem().getCooperationStatus());

                        // Redraws the rows so the status text and icon follow the new value.
                        mAdapter.notifyDataSetChanged();

                        makeToast("修改成功");
                    }
                });
    }

    protected void showDeleteDialog(final Publication publication) {
        new MerchantDialog.Builder(getActivity())
                .setTitle("提示")
                .setContent("确定要删除吗？")
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent only after the positive button; closing the dialog
                        // any other way leaves the item alone.
                        sendDeleteProjectRequest(publication);
                    }
                })
                .create().show();
    }

    protected void sendDeleteProjectRequest (final Publication publication) {
        publishAction.deletePublication(
                publication.getId(),
                new LoginCallBackListener<SimpleJsonResponseHandler>() {
                    @Override
                    public void onSuccess(SimpleJsonResponseHandler res) {
                        // remove(Object) takes the item out of the shared list; on failure nothing
                        // here runs, so the row stays.
                        mDataList.remove(publication);

                        mAdapter.notifyDataSetChanged();

                        makeToast("删除成功");
                    }
                });
    }

    private void openUpdatePublicationActivity (Publication publication) {
        // Remembers the item being edited before the edit screen opens.
        selectedPublication = publication;

        int type = publication.getType();
        // The cast depends on type 1 always being a ProjectPublication and any other type an
        // InvestmentPublication; a mismatch would throw ClassCastException.
        if (type == 1) {
            ProjectPublication projectPublication = (ProjectPublication) publication;

            // The requestCode constant travels as an extra, while the result request itself is
            // started with code 1.
            ProjectPublicationUpdateActivity_.intent(this)
                    .publication(projectPublication)
                    .requestCode(requestCode)
                    .startForResult(1);
        } else {
            InvestmentPublication investmentPublication = (InvestmentPublication) publication;

            InvestmentPublicationUpdateActivity_.intent(this)
                    .publication(investmentPublication)
                    .requestCode(requestCode)
                    .startForResult(1);
        }
    }

    /**
     * Stores the posted item and redraws the visible rows; mDataList itself is not changed here.
     */
    @Subscriber(tag = TAG)
    private void updateListItem(Publication publication) {
        selectedPublication = publication;

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.published_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.publication_empty_img;
    }

    protected void openDetailActivity (Publication publication) {
        // For a project, only name, cover and URL are copied into a new Project for the detail
        // screen; other types are cast and passed whole.
        if (publication.getType() == 1) {
            Project project = new Project();
            project.setName(publication.getProjectName());
            project.setCover(publication.getCover());
            project.setUrl(publication.getUrl());

            ProjectDetailActivity_.intent(this)
                    .project(project)
                    .start();
        } else {
            InvestmentPublication investmentPublication = (InvestmentPublication) publication;

            InvestmentDetailActivity_.intent(this)
                    .mPublication(investmentPublication)
                    .start();
        }
    }
}
