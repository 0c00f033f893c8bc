/*
 * Lists the user's publications that are under review in a swipe-refresh list, loading each page
 * by mCurrentPage from PublishServiceImpl either live or from its cache. Row buttons reach the
 * fragment through the adapter listener: update opens a project or investment edit screen, and
 * delete asks for confirmation and then sends a background delete request. When that request
 * succeeds, the item is removed from mDataList and the list is redrawn. The list reloads on every
 * resume, and an event-bus subscriber tagged TAG redraws it when a publication is posted.
 */
package com.meldavan.shiyebang.fragment.publication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.publish.PublishActionImpl;
import com.meldavan.shiyebang.activity.publish.invest.InvestmentPublicationUpdateActivity_;
import com.meldavan.shiyebang.activity.publish.project.ProjectPublicationUpdateActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.entity.publication.Publication;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.publish.PublishServiceImpl;
import com.meldavan.shiyebang.wdigets.dialog.MerchantDialog;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.Subscriber;

/**
 * 审核中
 */
@EFragment
public class VerifyingFragment extends BaseSwipeRefreshFragment<Publication> {
	
	/**
	 * Passed as the requestCode extra to both edit screens.
	 */
	public static final int requestCode = 1002;
	
	/**
	 * Event-bus tag that routes posted Publication events to updateListItem.
	 */
	public static final String TAG = "VerifyingFragment";
	
	/**
	 * Created in initService and used by getData and getDataFromCache for the verifying queries.
	 */
	private  PublishServiceImpl publishService;
	
	/**
	 * Created in onCreate and used only to send the delete request.
	 */
	private PublishActionImpl publishAction;
	
	/**
	 * Holds the last publication chosen for editing or received from the event bus.
	 */
	private Publication selectedPublication;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishAction = new PublishActionImpl(getActivity());
    };
	
	@Override
	protected void initService() {
		publishService = new PublishServiceImpl(getActivity());
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.base_swiperefresh;
	}

	@Override
	protected BaseAdapter getAdapter() {
		
		VerifyingAdapter adapter = new VerifyingAdapter(getActivity(), mDataList);
		// Only update and delete are handled here; group and cooperation clicks do nothing.
		adapter.setPublishedAdapterListener(new PublishedAdapter.PublishedAdapterListener() {
			@Override
			public void onUpdateBtnClick(Publication publication) {
				openUpdatePublicationActivity(publication);
			}
			@Override
			public void onPublicationGroupClick(Publication publication) {
				
			}
			@Override
			public void onDeleteBtnClick(Publication publication) {
				//删除
				showDeleteDialog(publication);
			}
			@Override
			public void onCooperationBtnClick(Publication publication) {
			}
		});
		return adapter;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made in an edit screen show when the user comes
		// back.
		refresh();
		
	}
	
	@Override
	protected List<Publication> getData() {
		// Both loaders page by mCurrentPage; the cache variant reads the service's stored results
		// instead.
		return publishService.queryVerifying(mCurrentPage);
	}
	
	@Override
	protected List<Publication> getDataFromCache() {
		return publishService.queryVerifyingFromCache(mCurrentPage);
	}
	
	@Override
	protected void onListItemClick(int position) {
		
	}
	
	@Override
	protected void setupListView() {
		super.setupListView();
		mListView.setDividerHeight(0);
	}
	
	/**
	 * 删除提示
	 */
	protected void showDeleteDialog(final Publication publication) {
		new MerchantDialog.Builder(getActivity()).setTitle("提示").setContent("确定要删除吗？")
				.setPositiveBtnClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				// The delete request is sent only from the dialog's positive button.
				sendDeleteProjectRequest(publication);
			}
		})
				.create().show();
	}
	
	/**
	 * Runs on a background thread; this code removes the item only in onSuccess, so without a
	 * success callback the item stays listed.
	 */
	@Background
	protected void sendDeleteProjectRequest(final Publication publication) {
		publishAction.deletePublication(publication.getId(), new LoginCallBackListener<SimpleJsonResponseHandler>() {

			@Override
			public void onSuccess(SimpleJsonResponseHandler res) {
				// The same Publication instance the adapter passed to the listener is removed, so
				// equals matches it, and notifyDataSetChanged then redraws the rows.
				mDataList.remove(publication);
				mAdapter.notifyDataSetChanged();
				makeToast("删除成功");
			}
		});
		
	}
	
	/**
	 * 打开发布编辑界面
	 * @param publication
	 */
	private void openUpdatePublicationActivity(Publication publication) {
		selectedPublication = publication;
		int type = publication.getType();
		// Type 1 is handled as a project, and any other type is cast to InvestmentPublication, so
		// the runtime class must agree with the type value or the cast throws ClassCastException.
		if (type == 1) {
			ProjectPublication pp = (ProjectPublication) publication;
			ProjectPublicationUpdateActivity_.intent(VerifyingFragment.this).publication(pp)
					.requestCode(requestCode).startForResult(1);
		} else {
			//投资
			InvestmentPublication ip = (InvestmentPublication) publication;
			InvestmentPublicationUpdateActivity_.intent(VerifyingFragment.this).publication(ip)
					.requestCode(requestCode).startForResult(1);
		}
	}
	
	/**
	 * Receives Publication events posted with TAG, records the publication and redraws the list
	 * without reloading data.
	 */
	@Subscriber(tag = VerifyingFragment.TAG)
	private void updateListItem(Publication publication) {
		selectedPublication = publication;
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected String getEmptyViewHint() {
		return getString(R.string.verifying_fragment_empty_view_layout_hint);
	}
	
	@Override
	protected int getEmptyViewImgId() {
		return R.drawable.publication_empty_img;
	}
	
}
