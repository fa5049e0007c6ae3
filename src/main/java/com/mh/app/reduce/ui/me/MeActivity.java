/*
 * Shows the user center, with the cached user id, links to the agreement, privacy, about and
 * feedback screens, and a VIP label. The label is refreshed by logging in again with the stored
 * credentials on the network executor. The outcome returns as an EventBus event that subscribers
 * handle on the main thread, so they can update views. Registration happens in initView and
 * unregistration in onDestroy.
 */
package com.mh.app.reduce.ui.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.response.DataResponse;
import com.selvator.zhaopianhuifu.http.response.LoginData;
import com.selvator.zhaopianhuifu.http.response.VipInfoData;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.ToastUtil;
import com.selvator.zhaopianhuifu.util.UserUtil;
import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.ActivityMeBinding;
import com.mh.app.reduce.ui.base.BaseActivity;
import com.mh.app.reduce.viewmodel.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = Navigation.ME)
public class MeActivity extends BaseActivity<ActivityMeBinding, BaseViewModel> {

    private TextView tvUsername;
    private TextView tvVipname;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before the login request starts, so a quick reply cannot be posted while no
        // subscriber exists.
        EventBus.getDefault().register(this);
        showBack();
        setTitle("用户中心");
        tvUsername = binding.tvUsername;
        tvVipname = binding.tvVipname;

        long userId = CacheUtil.getUserId();
        tvUsername.setText("ID:" + userId);


        binding.llUserAgreenment.setOnClickListener(v -> Navigation.goWebViewActivity("用户协议", "file:///android_asset/user_agreement.html"));
        binding.llPrivacyPolicy.setOnClickListener(v -> Navigation.goWebViewActivity("隐私政策", "file:///android_asset/privacy_policy.html"));
        binding.llAboutUs.setOnClickListener(v -> Navigation.goAboutUsActivity());
        binding.llFeedback.setOnClickListener(v -> Navigation.goFeedbackActivity());

        /**
         * 刷新vip状态
         */
        final String username = UserUtil.getUsername();
        final String password =  UserUtil.getPassword();
        // Credentials are read here and captured as finals; the request and the cache write run on
        // the network executor, and results return only through EventBus posts.
        AppExecutors.networkIO(() -> {
            final DataResponse<LoginData> response = HttpManager.login(username, password);
            if (response.isOk()) {
                // The fresh login data is cached before the success event, so a later failed
                // refresh can fall back to it in onLoginFailed.
                CacheUtil.setLoginData(response.getData(), password);
                postEvent(new MessageLoginSuccess(response.getData()));
            } else {
                postEvent(new MessageLoginFail(response.getMessage()));
            }
        });


    }

    private void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {

    }



    /**
     * Builds the label from the VIP name. It adds an expiry suffix only when the user is VIP and
     * the end time is non-empty, then one tag per enabled service. For example, name N, VIP, end
     * time E and only compression enabled gives "N    有效期：E[图片压缩服务]".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(MessageLoginSuccess success) {
        VipInfoData vipinfo = success.loginData.getVipinfo();
        String vipname = vipinfo.getVipname();
        if (vipinfo.getVip() && !TextUtils.isEmpty(vipinfo.getEndtime())) {
            vipname = vipname + "    有效期：" + vipinfo.getEndtime();
        }
        if (vipinfo.isCanCompressImage()) {
            vipname = vipname + "[图片压缩服务]";
        }
        if (vipinfo.isCanRecoverImage()) {
            vipname = vipname + "[图片恢复服务]";
        }
        // Label visibility follows the same cached restore flag as the home screen's recovery
        // card.
        if (CacheUtil.isShowRestore()) {
            tvVipname.setVisibility(View.VISIBLE);
        } else {
            tvVipname.setVisibility(View.GONE);
        }

        tvVipname.setText(vipname);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(MessageLoginFail messageLoginFail) {
        ToastUtil.showToast(messageLoginFail.msg);

        // With cached login data present, the label shows the last known VIP name after a failed
        // refresh.
        LoginData loginData = CacheUtil.getLoginData();
        if (loginData != null) {
            tvVipname.setText(loginData.getVipinfo().getVipname());
        }
    }

    /**
     * Event carrying the login data from a successful refresh to onLoginSuccess.
     */
    public static class MessageLoginSuccess {
        public final LoginData loginData;

        public MessageLoginSuccess(LoginData loginData) {
            this.loginData = loginData;
        }
    }

    /**
     * Event carrying the server message from a failed refresh to onLoginFailed.
     */
    public static class MessageLoginFail {
        public final String msg;

        public MessageLoginFail(String msg) {
            this.msg = msg;
        }
    }


    /**
     * Fills a bitmap of the view's size with its background, or white when it has none, then draws
     * the view on top; the view needs a non-zero laid-out size.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Asks the media scanner to index one file and passes the path and content Uri to the
     * callback; an exception while starting the scan is logged, and the callback is not called.
     */
    private void scanGallery(Context cntx, String path, OnFileComplete callback) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[] { path }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            callback.onComplete(path, uri);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }

    public interface OnFileComplete {
        void onComplete(String path, Uri uri);
    }

}
