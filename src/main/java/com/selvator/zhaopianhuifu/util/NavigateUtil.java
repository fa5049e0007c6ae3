/*
 * Starts the app's screens with explicit intents and shows the purchase prompts that lead to them.
 * The purchase screen is shared, and a "producttypeno" extra taken from ProductTypeEnum decides
 * which product it offers. The prompt dialogs route their positive button into these navigation
 * methods. The expiry check reads cached membership data from CacheUtil before deciding whether to
 * prompt.
 */
package com.selvator.zhaopianhuifu.util;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvator.zhaopianhuifu.http.ProductTypeEnum;
import com.selvator.zhaopianhuifu.http.response.VipInfoData;
import com.selvator.zhaopianhuifu.ui.activity.BuyVipActivity;
import com.selvator.zhaopianhuifu.ui.activity.OrderStatusActivity;
import com.selvator.zhaopianhuifu.ui.activity.RecoverActivity;
import com.selvator.zhaopianhuifu.ui.activity.SettingsActivity;
import com.mh.app.reduce.ui.main.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NavigateUtil {

    public static void goRecoverActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecoverActivity.class);
        context.startActivity(intent);
    }

    public static void goBuyZixunActivity(Context context) {
        Intent intent = new Intent();
        // This value selects the product on the shared buy screen; goBuyProductActivity and
        // goBuyVipActivity set the same key.
        intent.putExtra("producttypeno", ProductTypeEnum.TYPE_ZIXUN.getTypeno());
        intent.setClass(context, BuyVipActivity.class);
        context.startActivity(intent);
    }

    public static void goBuyProductActivity(Context context, ProductTypeEnum productTypeEnum) {
        Intent intent = new Intent();
        intent.putExtra("producttypeno", productTypeEnum.getTypeno());
        intent.setClass(context, BuyVipActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, such as
        // the application context, since Android rejects such launches without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goBuyVipActivity(Context context) {
        Intent intent = new Intent();
        intent.putExtra("producttypeno", ProductTypeEnum.TYPE_VIP.getTypeno());
        intent.setClass(context, BuyVipActivity.class);
        context.startActivity(intent);
    }

    public static void goMainActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goSettingsActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hands the order screen the plan name, its price as a float and the raw order response string
     * under that screen's own extra keys. The new-task flag again allows callers that are not an
     * Activity.
     */
    public static void goOrderStatusActivity(Context context, String vipTypeName, float vipTypePrice, String orderResponse) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(OrderStatusActivity.ARG_VIP_TYPE_NAME, vipTypeName);
        intent.putExtra(OrderStatusActivity.ARG_VIP_TYPE_PRICE, vipTypePrice);
        intent.putExtra(OrderStatusActivity.ARG_PAY_ORDER, orderResponse);
        intent.setClass(context, OrderStatusActivity.class);
        context.startActivity(intent);
    }

    public static void showBuyVipTip(Context context, String title, String content) {
        // The positive button opens the VIP purchase screen and the negative one just closes the
        // dialog. Tapping outside won't close it, so the user has to choose.
        new MaterialDialog.Builder(context).title(title).content(content).positiveText("购买会员").negativeText("先看看再说").onPositive((dialog, which) -> goBuyVipActivity(context)).onNegative((dialog, which) -> dialog.dismiss()).autoDismiss(true).canceledOnTouchOutside(false).show();
    }

    public static void showBuyVipTip(Context context) {
        showBuyVipTip(context, "温馨提示", "购买会员后才能进行操作");
    }

    public static void showBuyVoiceVipTip(Context context) {
        // Same dialog shape as showBuyVipTip, but the positive button opens the voice-recovery
        // product through the new-task variant of the buy screen.
        new MaterialDialog.Builder(context).title("温馨提示").content("非会员用户每个音频只能免费试听三次,该音频您已听过三次.\n如需继续试听和恢复, 请购买会员后再操作.").positiveText("购买会员").negativeText("先看看再说").onPositive((dialog, which) -> goBuyProductActivity(context, ProductTypeEnum.TYPE_VOICE_RECOVER)).onNegative((dialog, which) -> dialog.dismiss()).autoDismiss(true).canceledOnTouchOutside(false).show();
    }

    /**
     * Prompts only a cached member whose end time has passed; a missing cache or a non-member does
     * nothing.
     */
    public static void showBuyVipWhenVipExpired(Context context) {
        VipInfoData vipInfoData = CacheUtil.getVipInfo();
        if (vipInfoData != null && vipInfoData.getVip()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The end time is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone.
                // Text that can't be parsed is logged, and no dialog appears.
                Date date = sdf.parse(vipInfoData.getEndtime());
                long endTime = date.getTime();
                long currentTime = System.currentTimeMillis();
                // The comparison is strict: an end time one millisecond before now shows the
                // renewal prompt, while one exactly equal to now does not.
                if (endTime < currentTime) {
                    new MaterialDialog.Builder(context).title("温馨提示").content("你的会员已过期，是否续费？").positiveText("购买会员").negativeText("暂时不用").onPositive((dialog, which) -> goBuyVipActivity(context)).onNegative((dialog, which) -> dialog.dismiss()).autoDismiss(true).canceledOnTouchOutside(false).show();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
