/*
 * Runs the launch flow. On first launch a consent dialog with clickable user-agreement and
 * privacy-policy links must be accepted; on later launches permissions are requested directly.
 * Once every requested permission is granted, a background task registers and logs in, then posts
 * success or failure to a UIHandler on the main thread. Success opens the main screen and closes
 * this one. A failed login, or a refused permission, shows a dialog that closes the activity. The
 * sp_is_first preference decides which start path is taken.
 */
package com.mh.app.reduce.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvator.zhaopianhuifu.constants.SysConfigEnum;
import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.http.response.DataResponse;
import com.selvator.zhaopianhuifu.http.response.LoginData;
import com.selvator.zhaopianhuifu.util.CacheUtil;
import com.selvator.zhaopianhuifu.util.NavigateUtil;
import com.selvator.zhaopianhuifu.util.PublicUtil;
import com.selvator.zhaopianhuifu.util.UserUtil;
import com.selvator.zhaopianhuifu.ui.AppExecutors;
import com.mh.app.reduce.R;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.ActivityStartBinding;
import com.mh.app.reduce.ui.base.BaseActivity;
import com.mh.app.reduce.util.MySPUtils;
import com.mh.app.reduce.viewmodel.BaseViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class StartActivity extends BaseActivity<ActivityStartBinding, BaseViewModel> {

    /**
     * onRequestPermissionsResult acts only on results carrying this code and ignores other request
     * codes.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x108;

    /**
     * Message codes sent from the network thread to uiHandler; processUIMessage switches on them,
     * and any other code is ignored.
     */
    private static final int MSG_LOGIN_FAILED           = 0x274;
    private static final int MSG_LOGIN_SUCCESS          = 0x2e8;

    /**
     * Created in onCreate before any permission request, so it already exists when register posts
     * to it.
     */
    UIHandler uiHandler;

    /**
     * Gives each permission a readable label for the denial dialog; a permission missing from the
     * map is shown by its raw name.
     */
    static final HashMap<String, String> permissionDescMap = new HashMap<>();
    static {
        permissionDescMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入外部存储");
        permissionDescMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取外部存储");
        permissionDescMap.put(Manifest.permission.INTERNET, "访问网络");
    }

    /**
     * The three permissions are always requested together, so accepting the denial dialog asks for
     * all of them again, not just the refused one.
     */
    String[] allPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,};

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        uiHandler = new UIHandler(this);

        // The default of true means a fresh install with no stored value shows the consent dialog;
        // the cast assumes any stored value is a Boolean.
        boolean isFrist = (Boolean) MySPUtils.getParam("sp_is_first", true);
        if(isFrist){
            showFristEnterDialog();
        }else {
            requestPermissions(allPermissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reached only when every result in the permission callback was granted.
     */
    void startAfterPermissionGranted() {
        register();
    }

    private void gomain() {
        NavigateUtil.goMainActivity(this);
    }

    private void register() {
        // The HTTP calls block, so they run on the networkIO executor; results go back through
        // uiHandler because dialogs and navigation must run on the main thread.
        AppExecutors.networkIO(() -> {
            // Login follows register whatever register did.
            HttpManager.register();
            String userName = UserUtil.getUsername();
            String password = UserUtil.getPassword();
            DataResponse<LoginData> response = HttpManager.login(userName, password);
            if(response.isOk()){
                // Caches the login data together with the password, so later code can read server
                // configuration through CacheUtil.getLoginData.
                CacheUtil.setLoginData(response.getData(), password);

                uiHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            }else{ //再次尝试登录
                // Exactly one retry; if it also fails, MSG_LOGIN_FAILED is sent and the failure
                // dialog closes the app.
                response = HttpManager.login(userName, password);
                if(response.isOk()){
                    CacheUtil.setLoginData(response.getData(), password);

                    // Only on this retry path is the WeChat app id read from the server config; a
                    // missing or empty value skips WeChat registration.
                    String wx_appId = CacheUtil.getLoginData().getConfig(SysConfigEnum.WX_APPID);
                    if(!TextUtils.isEmpty(wx_appId)){
                        // 通过WXAPIFactory工厂，获取IWXAPI的实例
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(StartActivity.this, null);
                        wxapi.registerApp(wx_appId);
                    }

                    uiHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                }else{
                    uiHandler.sendEmptyMessage(MSG_LOGIN_FAILED);
                }
            }
        });
    }

    /**
     * Navigates first and then finishes, so pressing back on the main screen does not return here.
     */
    void startAfterLogin() {
        gomain();

        finish();
    }

    public void processUIMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN_SUCCESS:
                startAfterLogin();
                break;
            case MSG_LOGIN_FAILED:
                // Touching outside cannot dismiss the dialog, so the only way out is the button,
                // which finishes the activity.
                new MaterialDialog.Builder(this).title("温馨提示").content("非常抱歉，登录服务器失败，应用程序即将关闭， 请重新打开使用。").positiveText("确定").onPositive((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).autoDismiss(true).canceledOnTouchOutside(false).show();

                break;
        }
    }

    private void validatePermission(String permission) {
        String permissionDesc = permission;
        if (permissionDescMap.containsKey(permission)) {
            permissionDesc = permissionDescMap.get(permission);
        }

        // Accepting requests the full set again, which leads back into onRequestPermissionsResult;
        // declining finishes the activity.
        new MaterialDialog.Builder(this).title("温馨提示").content("本应用程序正常运行，需要【" + permissionDesc + "】权限,请允许该权限。").positiveText("准许").negativeText("关闭").onPositive((dialog, which) -> {
            requestPermissions(allPermissions, PERMISSION_REQUEST_CODE);
        }).onNegative((dialog, which) -> {
            dialog.dismiss();
            finish();
        }).autoDismiss(true).canceledOnTouchOutside(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Stops at the first denied permission, so only that one is named in the dialog. If
            // the arrays are empty, the loop is skipped and login starts.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    validatePermission(permissions[i]);
                    return;
                }
            }

            startAfterPermissionGranted();
        }
    }

    /**
     * The dialog is neither cancelable nor dismissable by an outside touch, so only the two
     * buttons can close it.
     */
    private void showFristEnterDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_frist_enter, null);

        String content = getResources().getString(R.string.dialog_frist_enter, PublicUtil.getAppName());
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvContent = dialogView.findViewById(R.id.dialog_content);

        dialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            requestPermissions(allPermissions, PERMISSION_REQUEST_CODE);
            // The first-launch flag is cleared only here, so cancelling brings the dialog back on
            // the next launch.
            MySPUtils.setParam("sp_is_first", false);
        });

        dialogView.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        SpannableString spannableString = new SpannableString(content);
        // Both link spans are placed by counting back from the end of the formatted string, so
        // they depend on the wording at the end of the dialog_frist_enter resource staying fixed.
        int len = content.length();
        //用户协议
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigation.goWebViewActivity("用户协议", "file:///android_asset/user_agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(StartActivity.this, R.color.color_red_700));    //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }
        };
        // With a content length of 100, this span covers characters 86 to 91 (end exclusive at
        // 92).
        spannableString.setSpan(userClickableSpan, len - 14, len - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigation.goWebViewActivity("隐私政策", "file:///android_asset/privacy_policy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(StartActivity.this, R.color.color_red_700));    //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }
        };
        // With a length of 100, this span covers characters 93 to 98, leaving the last character
        // unlinked.
        spannableString.setSpan(privacyClickableSpan, len - 7, len - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);
        // Without LinkMovementMethod, taps on the text would never reach the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.show();
    }

    /**
     * Static, and holding the activity only weakly, so queued messages do not keep a finished
     * activity in memory. It is built on the main thread in onCreate, so it handles messages
     * there.
     */
    public static class UIHandler extends Handler {

        public WeakReference<StartActivity> activityWeakReference;

        public UIHandler(StartActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped.
            StartActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.processUIMessage(msg);
            }
        }
    }

}
