/*
 * Lets the user choose which image formats (JPG, PNG) to search for and a number stored as
 * filterLen, and shows a customer-service QQ fetched asynchronously. Checkbox changes are written
 * to the application at once. The number is saved only from the save menu item, after it passes a
 * numeric check and at least one format is on. A successful save returns RESULT_OK and finishes.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvator.zhaopianhuifu.itf.Handler;
import com.selvator.zhaopianhuifu.itf.MessageContent;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.util.PublicUtil;
import com.mh.app.reduce.R;

public class SettingsActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1000;
    private EditText et_number;
    private LinearLayout ll_qq;
    private TextView tv_qq;

    // 全局变量
    private Activity activity;
    private CheckBox cb_jpg;
    private CheckBox cb_png;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setToolbarTitle("设置").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

        initView2();
    }

    private void initView2() {
        et_number = findViewById(R.id.et_number);
        ll_qq = findViewById(R.id.ll_qq);
        tv_qq = findViewById(R.id.tv_qq);
        cb_jpg = findViewById(R.id.cb_jpg);
        cb_png = findViewById(R.id.cb_png);

        // Checkboxes are set from the stored values before listeners are attached, so this initial
        // setChecked does not write anything back.
        cb_jpg.setChecked(ImageRecoverApplication.filterJpg());
        cb_png.setChecked(ImageRecoverApplication.filterPng());

        cb_jpg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Takes effect immediately, independent of the save menu item.
                ImageRecoverApplication.setFilterJpg(isChecked);
            }
        });
        cb_png.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ImageRecoverApplication.setFilterPng(isChecked);
            }
        });

        ImageRecoverApplication.getKefuQQ(new Handler<MessageContent<String>>() {
            @Override
            public void handle(final MessageContent<String> event) {
                if (event.isSuccess()) {
                    // The callback may come after the screen is closing, so the view update is
                    // skipped then; otherwise it is posted to the UI thread.
                    if (activity.isFinishing()) return;
                    SettingsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty message hides the QQ row and clears its text.
                            if (TextUtils.isEmpty(event.message())) {
                                ll_qq.setVisibility(View.GONE);
                                tv_qq.setText("");
                            } else {
                                ll_qq.setVisibility(View.VISIBLE);
                                tv_qq.setText("客服QQ:" + event.message());
                            }
                        }
                    });
                } else {
                    // A failed lookup is only logged; the row keeps its layout state.
                    Log.i("SettingsActivity",event.errorMsg());
                }
            }
        });
        // Shows the stored length as text; appending "" turns the number into a string.
        et_number.setText(ImageRecoverApplication.filterLen() + "");
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save) {
            String number = et_number.getText().toString();
            // A non-numeric entry shows a toast and keeps the screen open without saving anything.
            if (!PublicUtil.isNumber(number)) {
                Toast.makeText(getApplicationContext(), "请输入正确的数字", Toast
                        .LENGTH_SHORT).show();
                return super.onOptionsItemSelected(item);
            }
            // Checks the application's stored flags, which the checkboxes have already updated, so
            // at least one format must stay on.
            if (!ImageRecoverApplication.filterJpg() && ! ImageRecoverApplication.filterPng()) {
                Toast.makeText(getApplicationContext(), "搜索格式至少选择一种", Toast
                        .LENGTH_SHORT).show();
                return super.onOptionsItemSelected(item);
            }
            // Long.valueOf parses the text that passed isNumber; RESULT_OK then tells the caller
            // the settings changed.
            ImageRecoverApplication.setFilterLen(Long.valueOf(number));
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
