/*
 * Base screen for the app's activities, tying layout, toolbar, analytics, dialogs, navigation and
 * a message handler into the lifecycle. onCreate inflates the subclass layout from getLayoutId,
 * looks up the toolbar views, then calls initView, so subclasses set up their views there rather
 * than overriding onCreate. Lifecycle callbacks forward state to ActivitySafeHandler and
 * MobclickAgent, and onDestroy clears queued messages and open dialogs. The navigation helpers
 * share the redirecting flag, so only one navigation starts per resume. postUIMessage routes
 * messages through uiHandler back to processUIMessage.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvator.zhaopianhuifu.http.ProductTypeEnum;
import com.selvator.zhaopianhuifu.util.NavigateUtil;
import com.mh.app.reduce.R;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each field holds at most one dialog reference. Showing a new message dialog replaces the
     * previous reference, and the dismiss methods null the field so later calls skip it.
     */
    protected MaterialDialog materialDialog, progressDialog;

    protected ActivitySafeHandler uiHandler;

    protected Toolbar toolbar;
    protected TextView toolbar_title;

    /**
     * Set by the first navigation call and cleared in onResume. While it is set, every goActivity,
     * goBuyVipActivity and goBuyProductActivity call returns without doing anything, which drops
     * repeated taps.
     */
    protected AtomicBoolean redirecting = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Created before setContentView and initView so subclasses can post messages during setup.
        // It is built on the main thread, so its messages are handled there.
        uiHandler = new ActivitySafeHandler(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because it looks up R.id.toolbar and R.id.toolbar_title in
        // the inflated layout. A layout without the toolbar fails at toolbar.setTitle.
        internalInitToolbar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms navigation when the user returns, for example after pressing back from a screen
        // opened by goActivity.
        redirecting.set(false);
        MobclickAgent.onResume(this);
        uiHandler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        uiHandler.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        uiHandler.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages first, then marks the handler destroyed so that anything posted
        // later is ignored in handleMessage. The dialogs are then dismissed so that none outlives
        // the activity.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.onDestory();
        dismissDialog();
        dismissPgDialog();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public void goActivity(Class<? extends Activity> cls) {
        goActivity(cls, false, null);
    }

    public void goActivity(Class<? extends Activity> cls, Bundle extras) {
        goActivity(cls, false, extras);
    }

    public void goActivity(Class<? extends Activity> cls, boolean isFinishSelf) {
        goActivity(cls, isFinishSelf, null);
    }

    /**
     * getAndSet tests and sets the flag in one step, so of two quick calls only the first starts
     * an activity. Calling finish after startActivity lets the new screen replace this one in the
     * back stack.
     */
    public void goActivity(Class<? extends Activity> cls, boolean isFinishSelf, Bundle extras) {
        if (redirecting.getAndSet(true)) {
            return;
        }
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(this, cls);
        startActivity(intent);
        if (isFinishSelf) {
            finish();
        }
    }

    /**
     * Same as the overload above but with the arguments reordered. extras is passed to putExtras
     * unconditionally, so callers supply a Bundle.
     */
    public void goActivity(Class<? extends Activity> cls, Bundle extras, boolean isFinishSelf) {
        if (redirecting.getAndSet(true)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
        if (isFinishSelf) {
            finish();
        }
    }

    /**
     * Shares the redirecting guard; NavigateUtil chooses the destination.
     */
    public void goBuyVipActivity(boolean isFinishSelf) {
        if (redirecting.getAndSet(true)) {
            return;
        }
        NavigateUtil.goBuyVipActivity(this);
        if (isFinishSelf) {
            finish();
        }
    }

    public void goBuyProductActivity(ProductTypeEnum productTypeEnum, boolean isFinishSelf) {
        if (redirecting.getAndSet(true)) {
            return;
        }
        NavigateUtil.goBuyProductActivity(this, productTypeEnum);
        if (isFinishSelf) {
            finish();
        }
    }

    public void showMDialog(String title, String content, String positive,
                            MaterialDialog.SingleButtonCallback onPositive,
                            boolean cancelable) {
        showMDialog(title, content, positive, onPositive, null, null, null, null, cancelable);
    }

    public void showMDialog(String title, String content, String positive,
                            MaterialDialog.SingleButtonCallback onPositive,
                            String negative,
                            MaterialDialog.SingleButtonCallback onNegative,
                            boolean cancelable) {
        showMDialog(title, content, positive, onPositive, negative, onNegative, null, null, cancelable);
    }

    /**
     * The shorter overloads pass null for the buttons they omit. autoDismiss closes the dialog on
     * any button press, and cancelable only sets whether a touch outside closes it.
     */
    public void showMDialog(String title, String content, String positive,
                            MaterialDialog.SingleButtonCallback onPositive,
                            String negative,
                            MaterialDialog.SingleButtonCallback onNegative,
                            String neutral,
                            MaterialDialog.SingleButtonCallback onNeutral,
                            boolean cancelable) {
        materialDialog = new MaterialDialog.Builder(BaseActivity.this)
                .title(title)
                .content(content)
                .positiveText(positive)
                .negativeText(negative)
                .neutralText(neutral)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .onNeutral(onNeutral)
                .autoDismiss(true)
                .canceledOnTouchOutside(cancelable)
                .show();
    }

    public void dismissDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }


    /**
     * If a progress dialog already exists, it is shown again and title and content are ignored;
     * use updatePgDialogContent to change the text. progress(true, 0) makes it indeterminate, and
     * this variant cannot be cancelled by the back key or an outside touch.
     */
    public void showPgDialog(String title, String content) {
        if (progressDialog != null) {
            progressDialog.show();
            return;
        }
        progressDialog = new MaterialDialog.Builder(BaseActivity.this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * Here cancelable governs the back key only; outside touches never close the dialog.
     */
    public void showPgDialog(String title, String content, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.show();
            return;
        }
        progressDialog = new MaterialDialog.Builder(BaseActivity.this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(cancelable)
                .canceledOnTouchOutside(false)
                .show();
    }

    public void showPgDialog() {
        showPgDialog("加载中", "正在加载数据，请稍后...");
    }

    public void dismissPgDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Requires an existing progress dialog, so call it only between showPgDialog and
     * dismissPgDialog.
     */
    public void updatePgDialogContent(String content) {
        progressDialog.setContent(content);
    }


    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void postEvent(Object o) {
        EventBus.getDefault().post(o);
    }

    public void onToolbarLeftIconClicked() {
        onBackPressed();
    }

    private void internalInitToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
    }

    /**
     * A resId of 0 removes the navigation icon. Any other id installs the icon with a click
     * handler that calls onToolbarLeftIconClicked, which acts as back by default. Returns this so
     * setters can be chained.
     */
    public BaseActivity setToolbarLeftIcon(int resId) {
        if (resId != 0) {
            toolbar.setNavigationIcon(resId);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onToolbarLeftIconClicked();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }

        return this;
    }

    public BaseActivity setToolbarTitle(String title) {
        toolbar_title.setText(title);
        return this;
    }

    public BaseActivity setToolbarColor(Drawable color) {
        // View.setBackground exists only from API 16, so older devices keep their existing
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.setBackground(color);
        }
        return this;
    }

    /**
     * Ignores messages by default; subclasses override it to handle the what codes sent through
     * postUIMessage. Messages are delivered while the activity is paused or stopped too, and stop
     * arriving only after onDestroy.
     */
    public void processUIMessage(Message msg) {
    }

    public void postUIMessage(int what) {
        // Message.obtain reuses a pooled Message aimed at uiHandler, and sendToTarget enqueues it
        // there.
        Message message = Message.obtain(uiHandler);
        message.what = what;
        message.sendToTarget();
    }

    public void postUIMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain(uiHandler);
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * The Bundle payload travels in the message's data, read with getData, rather than in obj.
     */
    public void postUIMessage(int what, Bundle data) {
        Message message = Message.obtain(uiHandler);
        message.what = what;
        message.setData(data);
        message.sendToTarget();
    }
}
