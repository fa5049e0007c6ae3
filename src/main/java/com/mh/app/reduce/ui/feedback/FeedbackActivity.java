/*
 * Shows the feedback screen, with a text box, a live character counter and a submit button.
 * Submitting asks the view model to submit, and once the view model reports success the screen
 * shows a thank-you toast and closes.
 */
package com.mh.app.reduce.ui.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.selvator.zhaopianhuifu.util.ToastUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mh.app.reduce.arouter.Navigation;
import com.mh.app.reduce.databinding.ActivityFeedbackBinding;
import com.mh.app.reduce.ui.base.BaseActivity;

@Route(path = Navigation.FEEDBACK)
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackViewModel> {
    @Override
    protected void initView(Bundle savedInstanceState) {
        showBack();
        setTitle("反馈中心");
        binding.tvSubmit.setOnClickListener(v -> {
            viewModel.submit();
        });
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter always shows the current length over 120.
                // For example, 37 characters gives "37/120".
                binding.tvNumber.setText(s.length() + "/120");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel.waitLiveData.observe(this, success -> {
            // A false value is ignored and leaves the screen open.
            if (success) {
                ToastUtil.showToast("您的意见已经提交到后台，我们会努力做好这款软件，谢谢您的宝贵意见");
                finish();
            }
        });
    }
}
