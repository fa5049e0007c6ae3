package com.selvator.zhaopianhuifu.util;

import android.graphics.Color;

/**
 * 返回过渡渐变色的辅助类。
 */
public class QMUIColorHelper {

    /**
     * 根据传入的颜色和取值范围(0f~1f)，计算此时应该对应的颜色
     *
     * @param fromColor     取值为0时的颜色
     * @param toColor       取值为1时的颜色
     * @param fraction      取值范围为0f~1f
     * @return              对应 fraction 的过度渐变色
     */
    public static int computeColor (int fromColor, int toColor, float fraction) {
        // Clamping keeps out-of-range fractions at the end colors instead of pushing channels past
        // them.
        fraction = Math.min(fraction, 1.f);
        fraction = Math.max(fraction, 0.f);
        // source
        int fA = Color.alpha(fromColor);
        int fR = Color.red(fromColor);
        int fG = Color.green(fromColor);
        int fB = Color.blue(fromColor);

        // dest
        int tA = Color.alpha(toColor);
        int tR = Color.red(toColor);
        int tG = Color.green(toColor);
        int tB = Color.blue(toColor);

        // Each channel is interpolated linearly and truncated. For example, red going from 0 to
        // 255 at 0.5 gives 127.
        int curA = (int)((tA - fA) * fraction) + fA;
        int curR = (int)((tR - fR) * fraction) + fR;
        int curG = (int)((tG - fG) * fraction) + fG;
        int curB = (int)((tB - fB) * fraction) + fB;
        return Color.argb(curA, curR, curG, curB);
    }

    /**
     * 把16进制的颜色 0xAARRGGBB 字符串化，以 # 开头，无 0x 修饰
     *
     * @param color          颜色
     */
    public static String colorToString(int color) {
        // %08X keeps leading zeros and the alpha byte, so 0xFF000000 becomes "#FF000000".
        return String.format("#%08X", color);
    }

    /**
     * 根据传入的颜色设置alpha
     *
     * @param color     需要设置的颜色
     * @param alpha     取值范围为0f~1f，0为全透明，1为全不透明
     */
    public static int setColorAlpha(int color, float alpha) {
        // Alpha is scaled to 0..255 and truncated, so 0.5 gives 127. It is not clamped, so callers
        // must keep it within 0..1.
        int alphaInt = ((int) (alpha * 255) << 24);
        return (color & 0x00ffffff) | alphaInt;
    }
}
