/*
 * Popup offering share targets in a grid; tapping external_view dismisses it. initData builds
 * seven platforms into platFormList, the list handed to SharePlatformAdapter in initView. The
 * favorite entry can later be relabelled or removed, and each such change calls
 * notifyDataSetChanged so the grid redraws. Tap callbacks are forwarded to the adapter's listener.
 */
package com.meldavan.shiyebang.wdigets.popupWindow.share;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.SharePlatForm;
import com.meldavan.shiyebang.wdigets.popupWindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformPopupWindow extends BasePopupWindow {

    /**
     * Handed to the adapter, so it must exist before initView builds the adapter from it.
     */
    private List<SharePlatForm> platFormList;

    /**
     * These fields keep references to the built platforms, and the later methods use only
     * favorite.
     */
    private SharePlatForm wechat;
    private SharePlatForm circle;
    private SharePlatForm sina;
    private SharePlatForm qq;
    private SharePlatForm favorite;
    private SharePlatForm message;
    private SharePlatForm link;

    private GridView gridView;

    private View externalView;

    private SharePlatformAdapter adapter;


    public SharePlatformPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popup_window_share_platform;
    }

    @Override
    protected void initComponent() {
        platFormList = new ArrayList<>();
    }

    @Override
    protected void initLayoutParams() {
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        externalView = windowView.findViewById(R.id.external_view);
        gridView = (GridView) windowView.findViewById(R.id.share_platform_gv);

        adapter = new SharePlatformAdapter(context, platFormList);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Ids run from 1 to 7 in display order. Listeners receive the name, so these labels are
        // what callers match on.
        wechat = new SharePlatForm(1, "微信", R.drawable.share_platform_wechat_img);
        platFormList.add(wechat);

        circle = new SharePlatForm(2, "朋友圈", R.drawable.share_platform_circle_img);
        platFormList.add(circle);

        sina = new SharePlatForm(3, "微博", R.drawable.share_platform_sina_img);
        platFormList.add(sina);

        qq = new SharePlatForm(4, "QQ", R.drawable.share_platform_qq_img);
        platFormList.add(qq);

        favorite = new SharePlatForm(5, "收藏", R.drawable.share_platform_add_favorite_img);
        platFormList.add(favorite);

        message = new SharePlatForm(6, "短信", R.drawable.share_platform_message_img);
        platFormList.add(message);

        link = new SharePlatForm(7, "复制链接", R.drawable.share_platform_link_img);
        platFormList.add(link);
    }

    @Override
    protected void initListener() {
        setExternalViewCanDismiss(externalView);
    }

    public void removeFavoritePlatform() {
        // favorite must already be built by initData. After removal, the switch methods still edit
        // the object even though the grid no longer shows it.
        platFormList.remove(favorite);
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换至添加收藏
     */
    public void switchToAddFavorite() {
        // Puts back the label and icon that initData gave it, so taps report "收藏" again.
        favorite.setName("收藏");
        favorite.setImgRes(R.drawable.share_platform_add_favorite_img);
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换至取消收藏
     */
    public void switchToRemoveFavorite() {
        // Taps on this cell now report "取消收藏", which lets callers tell the two states apart by
        // name.
        favorite.setName("取消收藏");
        favorite.setImgRes(R.drawable.share_platform_remove_favorite_img);
        adapter.notifyDataSetChanged();
    }


    /**
     * adapter is created in initView, so calling this before then throws NullPointerException.
     */
    public void setOnSharePlatformClickListener(SharePlatformAdapter.OnSharePlatformClickListener onSharePlatformClickListener) {
        adapter.setOnSharePlatformClickListener(onSharePlatformClickListener);
    }

}
